package com.zalrezo.ddy.base.utils;

import com.torvenix.resource.Provider;

/** The app's key with the cloud-device service, a setting (Provider key DDY_SDK_KEY). */
public final class SdkKeyUtil {
    private static final SdkKeyUtil INSTANCE = new SdkKeyUtil();

    private SdkKeyUtil() {
    }

    public static SdkKeyUtil getInstance() {
        return INSTANCE;
    }

    public String getSdkKey() {
        String key = Provider.getProperty("DDY_SDK_KEY");
        return key == null ? "" : key;
    }
}
