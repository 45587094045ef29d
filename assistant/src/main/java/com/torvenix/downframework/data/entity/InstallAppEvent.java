/*
 * Carries one AppInfo reference, fixed at construction and read from the public field; nothing
 * checks it, so it may be null.
 */
package com.torvenix.downframework.data.entity;

import com.drasalia.downframework.data.entity.AppInfo;

/** Posted by BMPackageReceiver when the system adds or removes a package. */
public class InstallAppEvent {

    public final AppInfo info;

    public InstallAppEvent(AppInfo info) {
        this.info = info;
    }
}
