/*
 * Two public longs filled from the user/info answer.
 */
package com.zalrezo.ddysdk.ddyobs.bean.response;

/** The user's file-store rights: the space and the largest single file allowed. */
public class UploadUserResponeInfo {
    public long totalSize;
    public long maxFileSize;
}
