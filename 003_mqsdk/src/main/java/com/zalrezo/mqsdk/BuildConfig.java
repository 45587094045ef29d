package com.zalrezo.mqsdk;

/**
 * Build configuration constants.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalrezo.mqsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gundam";
  public static final int MAX_LEVEL = 10;
  public static final String VERSION_NAME = "10.0";
  public static final long VERSION_CODE = 1630L;
  public static final int BUILD_NUMBER = 12020;
  public static final int THREAD_COUNT = 4;
}
