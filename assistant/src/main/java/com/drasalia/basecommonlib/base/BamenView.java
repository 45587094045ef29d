/*
 * Lets a presenter drive its screen's loading state, report errors and scope its streams through
 * bindAutoDispose.
 */
package com.drasalia.basecommonlib.base;

import com.uber.autodispose.AutoDisposeConverter;

/** The view side of a BamenPresenter: loading state, errors, and the lifecycle requests are bound to. */
public interface BamenView {

    void showLoading();

    void hideLoading();

    void onError(Throwable e);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
