// Stand-in for the companion app's app entry (outside code, not served by a registry).
package com.modifier.ipc;

public class ModAppInfo {
    public String packageName;
    public String name;
    public String drawable;
    public boolean isSuccess;

    public String getPackageName() { return packageName; }

    public String getName() { return name; }

    public String getDrawable() { return drawable; }

    public boolean isSuccess() { return isSuccess; }
}
