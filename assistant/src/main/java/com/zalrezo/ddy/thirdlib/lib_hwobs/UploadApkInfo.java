/*
 * Plain holder of an APK's file id, file name and package name.
 */
package com.zalrezo.ddy.thirdlib.lib_hwobs;

/** An uploaded APK as the store describes it. */
public class UploadApkInfo {
    public String fileId;
    public String fileName;
    public String packageName;
}
