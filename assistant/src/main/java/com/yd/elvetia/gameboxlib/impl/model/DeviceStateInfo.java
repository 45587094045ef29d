/*
 * Public fields with no behavior; whatever reads the list assigns each directly, and ints start at
 * 0.
 */
package com.yd.elvetia.gameboxlib.impl.model;

/** One machine of the console's list. */
public class DeviceStateInfo {
    public String code;
    public String deviceCode;
    public String deviceIp;
    public String catpurePath;
    public int statusOnline;
    public int statusControl;
    public int id;
    public String tag;
    public String tag2;
    public String tag3;
    public String tag4;
}
