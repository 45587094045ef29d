/*
 * Read-only view of a game's settings: getters only, with fields starting at 0 and null, so gid 0
 * and remainingTime 0 are also what an unfilled object reports.
 */
package com.yd.elvetia.gameboxlib.impl.model;

/**
 * The game (app) a session plays: its id, the package started on the device (a demo package for a
 * game device), and the seconds of play left (0: no limit).
 */
public class GameInfoInner {
    private long gid;
    private String pkgName;
    private String demoPkgName;
    private long remainingTime;

    public long getGid() {
        return gid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getDemoPkgName() {
        return demoPkgName;
    }

    public long getRemainingTime() {
        return remainingTime;
    }
}
