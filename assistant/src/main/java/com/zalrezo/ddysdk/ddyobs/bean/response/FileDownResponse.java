/*
 * Gson-filled holder of one file's download URL, read through its getter.
 */
package com.zalrezo.ddysdk.ddyobs.bean.response;

/** Where one of the user's files can be fetched from. */
public class FileDownResponse {
    private String downUrl;

    public String getDownUrl() {
        return downUrl;
    }
}
