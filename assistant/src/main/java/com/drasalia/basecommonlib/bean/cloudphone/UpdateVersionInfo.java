package com.drasalia.basecommonlib.bean.cloudphone;

/**
 * A new version of the app (kept in BmConstant.sUpdateVersionInfo). No field of it is read in the app yet.
 */
public class UpdateVersionInfo {
}
