/*
 * Maps the active connection to one of five fixed labels through the older NetworkInfo API,
 * reading the connectivity service via CommonUtils.sApplication, so it answers "NONE" until the
 * application is recorded.
 */
package com.nortetec.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network type as the network check reports it. */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE" when there is no connection (or no application yet). */
    @SuppressWarnings("deprecation")
    public static String getNetworkType() {
        if (CommonUtils.sApplication == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) CommonUtils.sApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as "NONE", as does a missing
        // connectivity service.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            // Any other transport, such as VPN or Bluetooth, is reported as "OTHER".
            default:
                return "OTHER";
        }
    }
}
