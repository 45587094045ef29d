package com.zalrezo.ddysdk.order;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalrezo.ddysdk.order";
  public static final String BUILD_TYPE = "release";
}
