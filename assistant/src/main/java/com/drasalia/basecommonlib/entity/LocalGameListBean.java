/*
 * A plain pair with getters and setters; nothing here ties gameName to packageName beyond the
 * caller that fills both.
 */
package com.drasalia.basecommonlib.entity;

/**
 * An installed game that matches one of a script's game names.
 */
public class LocalGameListBean {
    private String gameName;
    private String packageName;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
