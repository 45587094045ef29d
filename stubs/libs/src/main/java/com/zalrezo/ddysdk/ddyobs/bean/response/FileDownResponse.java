// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk OBS file store), which no registry serves;
// the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddysdk.ddyobs.bean.response;

/** Where a stored file is downloaded from. */
public class FileDownResponse {
    private String downUrl;

    public String getDownUrl() {
        return downUrl;
    }
}
