// Stand-in for the cloud-device SDK (com.zalrezo.ddy / ddysdk OBS file store), which no registry
// serves; the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddy.thirdlib.lib_hwobs;

/** An uploaded APK as the store describes it. */
public class UploadApkInfo {
    public String fileId;
    public String fileName;
    public String packageName;
}
