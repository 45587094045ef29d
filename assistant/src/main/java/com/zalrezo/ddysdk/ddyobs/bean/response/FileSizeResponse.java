/*
 * Two public longs filled from the file/size answer: bytes used and total space.
 */
package com.zalrezo.ddysdk.ddyobs.bean.response;

/** The bytes the user's files take and the space the user has. */
public class FileSizeResponse {
    public long usedSize;
    public long totalSize;
}
