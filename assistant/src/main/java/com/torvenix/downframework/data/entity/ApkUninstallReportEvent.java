/*
 * Two final public Strings set once at construction and read directly by receivers. Nothing checks
 * them, so either may be null.
 */
package com.torvenix.downframework.data.entity;

/**
 * Posted by BMPackageReceiver when a package is removed: what the app had kept about the game
 * under its package name (ACache), for the uninstall report.
 */
public class ApkUninstallReportEvent {

    public final String gameInfo;
    public final String packageName;

    /**
     * Both arguments are Strings, gameInfo first, so passing them in the wrong order still
     * compiles.
     */
    public ApkUninstallReportEvent(String gameInfo, String packageName) {
        this.gameInfo = gameInfo;
        this.packageName = packageName;
    }
}
