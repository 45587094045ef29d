/*
 * Base activity that owns one presenter and an optional EventBus subscription for its lifetime.
 * initViews builds the presenter, attaches this activity as its view and registers with EventBus.
 * onDestroy undoes both before calling super. bindAutoDispose gives presenters a converter tied to
 * ON_DESTROY, so their streams end with the screen.
 */
package com.drasalia.basecommonlib.base;

import androidx.lifecycle.Lifecycle;

import com.example.arouter.log.ALog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for activities with a presenter. The presenter is created and attached in initViews (so
 * subclasses that override initViews call super first) and detached in onDestroy.
 */
public abstract class BamenMvpActivity<T extends BamenPresenter> extends BaseActivity
        implements BamenView {

    protected T mPresenter;

    @Override
    public void initViews() {
        // A subclass may return null from initPresenter. Then no view is attached, and onDestroy
        // skips detaching.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        if (initEventBus()) {
            // EventBus throws when the same subscriber registers twice, so initViews must run only
            // once per instance.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Override to return true for EventBus events; it must return the same value at register and
     * unregister time.
     */
    public boolean initEventBus() {
        return false;
    }

    /**
     * 初始化 Presenter
     */
    public abstract T initPresenter();

    /**
     * Streams converted through this are disposed when the activity reaches ON_DESTROY.
     */
    @Override
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Default error handler when the presenter gets no OnError. A null throwable is ignored.
     */
    @Override
    public void onError(Throwable throwable) {
        if (throwable != null) {
            ALog.i(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /** The delayed progress dialog of BaseActivity. */
    public void showLoadingDialog(String message) {
        showProgressDialog(message);
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // The presenter drops its view before super.onDestroy runs, while the activity is still
        // intact.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (initEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Hides the soft keyboard of the focused view, if one is shown. */
    public void hideSoftKeyboard() {
        // Needs a focused view for its window token; with no focused view, nothing is hidden.
        android.view.View focus = getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
