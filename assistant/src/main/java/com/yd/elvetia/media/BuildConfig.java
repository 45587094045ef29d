package com.yd.elvetia.media;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yd.elvetia.media";
  public static final String BUILD_TYPE = "release";
}
