package com.yd.elvetia.gameboxlib.utils;

/** Switches of the SDK: DEBUG_LOG turns on its detailed logs (CloudPhoneManager.setDebug sets it). */
public class FeatureConfig {
    public static boolean DEBUG_LOG = false;
}
