/*
 * Rows drive any implementing button through four calls: a bare progress value, a full state from
 * an AppInfo, a click listener and its progress bar's visibility.
 */
package com.drasalia.basecommonlib.download.interfaces;

import android.view.View;

import com.drasalia.downframework.data.entity.AppInfo;

/**
 * A button that shows an app's download state. Declared in Java so that Kotlin implementations
 * may take the listener as nullable or not.
 */
public interface IUpdateDownloadButton {

    void updateProgress(int progress);

    void updateStatus(AppInfo info);

    void setOnButtonListener(View.OnClickListener listener);

    void setProgressBarVisibility(int visibility);
}
