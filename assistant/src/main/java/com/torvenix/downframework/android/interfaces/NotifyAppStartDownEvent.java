/*
 * Holds one AppInfo set at construction and never replaced. The reference is stored as given, not
 * copied, so changes made to that object later are visible to receivers.
 */
package com.torvenix.downframework.android.interfaces;

import com.drasalia.downframework.data.entity.AppInfo;

/** Posted when a list starts a download, so screens showing the download badge refresh it. */
public class NotifyAppStartDownEvent {

    private final AppInfo appInfo;

    public NotifyAppStartDownEvent(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
