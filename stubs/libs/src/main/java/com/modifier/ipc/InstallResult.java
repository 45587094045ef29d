// Stand-in for the companion app's install/uninstall result (outside code, not served by a registry).
package com.modifier.ipc;

public class InstallResult {
    public boolean isSuccess;
    public String packageName;
}
