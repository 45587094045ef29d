// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk OBS file store), which no registry serves;
// the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddysdk.ddyobs.bean.response;

/** The store's answer before an upload: uploadCode 1 means it already holds the file. */
public class FileUploadResponseInfo {
    private int uploadCode;
    private String fileId;
    private int roomId;
    private String uploadAccessUrl;
    private String iconUploadAccessUrl;

    public int getUploadCode() {
        return uploadCode;
    }

    public String getFileId() {
        return fileId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getUploadAccessUrl() {
        return uploadAccessUrl;
    }

    public String getIconUploadAccessUrl() {
        return iconUploadAccessUrl;
    }
}
