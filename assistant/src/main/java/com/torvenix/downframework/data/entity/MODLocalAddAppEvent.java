package com.torvenix.downframework.data.entity;

/** Posted by BMPackageReceiver when the system adds or removes a package. */
public class MODLocalAddAppEvent {

    public final String packageName;

    public MODLocalAddAppEvent(String packageName) {
        this.packageName = packageName;
    }
}
