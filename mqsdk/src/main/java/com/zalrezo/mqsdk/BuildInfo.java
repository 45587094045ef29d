/*
 * Exposes fixed build metadata as public static constants of one final class, so callers read
 * values directly without any runtime lookup.
 */
package com.zalrezo.mqsdk;

public final class BuildInfo {
  public static final String applicationId = "com.zalrezo.mqsdk";
  /**
   * False, consistent with the release build type declared below.
   */
  public static final boolean debug = false;
  public static final long buildNumber = 1661L;
  public static final String buildType = "release";
  public static final int protocolVersion = 10;
  public static final int channelId = 4;
  public static final String flavor = "gundam";
  public static final int versionCode = 12020;
  public static final String versionName = "10.0";
}
