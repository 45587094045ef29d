package com.lanberix.assistant;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renyu.assistant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hwrenyu2";
  public static final int VERSION_CODE = 300002;
  public static final String VERSION_NAME = "3.0.2";
  public static final boolean isVMos = false;
  public static final boolean rootAndShahe = true;
}
