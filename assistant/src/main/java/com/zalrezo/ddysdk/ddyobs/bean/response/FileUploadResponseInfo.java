/*
 * Gson-filled, read-only answer of upload/check. Missing numbers read as 0 and missing strings as
 * null, so an omitted uploadCode counts as not already stored, and an omitted roomId is committed
 * as 0.
 */
package com.zalrezo.ddysdk.ddyobs.bean.response;

/**
 * The answer to an upload check. uploadCode 1: the store already holds the file (fileId names it);
 * otherwise the file is PUT to uploadAccessUrl (and an APK's icon to iconUploadAccessUrl), then
 * committed with roomId.
 */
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
