// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk OBS file store), which no registry serves;
// the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddysdk.ddyobs.bean.response;

/** One file in the user's cloud store; fileType is "apk" for apps. */
public class FileListResponse {
    private String fileId;
    private String fileName;
    private String fileType;
    private String fileIcon;
    private long fileSize;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public long getFileSize() {
        return fileSize;
    }
}
