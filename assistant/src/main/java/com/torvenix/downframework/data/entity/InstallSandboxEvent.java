package com.torvenix.downframework.data.entity;

/** Posted by BMPackageReceiver when the system adds or removes a package. */
public class InstallSandboxEvent {

    public final boolean installed;

    public InstallSandboxEvent(boolean installed) {
        this.installed = installed;
    }

    public boolean isInstallStatus() {
        return installed;
    }
}
