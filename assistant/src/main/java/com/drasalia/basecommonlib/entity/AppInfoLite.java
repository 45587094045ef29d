/*
 * The constructor sets all four public fields in order; they stay mutable afterwards, and nothing
 * here checks any of them for null.
 */
package com.drasalia.basecommonlib.entity;

/**
 * A device app handed to the sandbox to add: its package, the path of its apk, its name, and the
 * flag the sandbox installs it with.
 */
public class AppInfoLite {
    public String packageName;
    public String path;
    public String appName;
    public boolean fastOpen;

    public AppInfoLite(String packageName, String path, String appName, boolean fastOpen) {
        this.packageName = packageName;
        this.path = path;
        this.appName = appName;
        this.fastOpen = fastOpen;
    }
}
