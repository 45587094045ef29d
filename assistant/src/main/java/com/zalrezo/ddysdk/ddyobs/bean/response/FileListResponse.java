/*
 * Gson-filled, read-only description of one stored file: id, name, type, icon, size and package
 * name. With no setters or constructor, values come only from deserialization.
 */
package com.zalrezo.ddysdk.ddyobs.bean.response;

/** One file of the user's cloud space. fileType is "apk" for an installable package, else "file". */
public class FileListResponse {
    private String fileId;
    private String fileName;
    private String fileType;
    private String fileIcon;
    /**
     * 0 when the answer leaves the size out.
     */
    private long fileSize;
    private String packageName;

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

    public String getPackageName() {
        return packageName;
    }
}
