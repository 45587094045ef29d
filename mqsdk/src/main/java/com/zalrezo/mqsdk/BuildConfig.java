package com.zalrezo.mqsdk;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String PACKAGE_NAME = "com.zalrezo.mqsdk";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "gundam";
    public final static int VERSION_CODE = 10;
    public final static String VERSION_NAME = "10.0";
    public final static String BUILD_TIME = "build on 2025-12-05 15:27:13";
    public final static long BUILD_SERIAL = 129L;
    public final static int BUILD_NUMBER = 12020;
    public final static int LOG_LEVEL = 4;
}
