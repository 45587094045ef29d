// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk OBS file store), which no registry serves;
// the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddysdk.ddyobs.bean.response;

import java.util.List;

/** The apps the store already holds, by package and file MD5. */
public class ObsBuiltInAppResponse {
    public List<AppsInfo> Apps;

    public static class AppsInfo {
        public String AppPackageName;
        public String FileMD5;
    }
}
