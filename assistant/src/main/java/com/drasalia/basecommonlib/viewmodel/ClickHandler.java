/*
 * The clicked View itself is passed in, so one handler can serve several views.
 */
package com.drasalia.basecommonlib.viewmodel;

import android.view.View;

/** What a data-binding layout's clickable views report their clicks to (its handler variable). */
public interface ClickHandler {
    void onClick(View view);
}
