/*
 * Carries one final boolean, fixed at construction and read directly from the public field.
 */
package com.torvenix.downframework.data.entity;

/** Posted by BMPackageReceiver when the system adds or removes a package. */
public class InstallAcceleratorEvent {

    public final boolean installed;

    public InstallAcceleratorEvent(boolean installed) {
        this.installed = installed;
    }
}
