package com.drasalia.basecommonlib;

import com.torvenix.resource.Provider;

/**
 * App-wide settings: the flavour flags LanberixApplication sets at start, and the values the
 * configuration loaded at the splash gives.
 */
public class BmConstant {

    public static boolean DEBUG = false;

    /** Set from the build flavour by LanberixApplication; flavours starting with PREFIX_LANBERIX use the hw icons. */
    public static boolean ROOT_AND_SHAHE = false;
    public static String CURRENT_FLAVOR = "";
    public static String PREFIX_LANBERIX = "hw";
    public static String APP_NAME = "";
    public static String WZA_SERVICE = "";
    public static int APP_TYPE = 0;
    public static int PRODUCT_ID = 35;
    public static int XF_ICON;
    public static int XF_ICON2;
    public static int LOGO;

    /** The sources of the API host list, tried in order at the splash. */
    public static String[] IP_CONFIG = Provider.getProperty("IP_CONFIG").split(",");
    /** The API host chosen at the splash; empty until then, when SPUtils.getApiUrl() is used. */
    public static String CURRENT_URL = "";

    /** The cloud-device id when the app runs on a cloud phone, else 0. */
    public static long CLOUD_ID = 0;
    public static boolean isNotWifiDownload = false;
    public static boolean isEmulator = false;
    /** Whether screens read the clipboard for a group-buy password. */
    public static boolean ACTIVITY_GROUP = false;
}
