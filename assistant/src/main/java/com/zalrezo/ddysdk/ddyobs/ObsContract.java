/*
 * Callback contracts for file-store results. One is a plain success/fail pair with an error code.
 * The other is an upload variant that also reports cancellation and tags every call with the file
 * id.
 */
package com.zalrezo.ddysdk.ddyobs;

/** The answers of UploadHelper's file-store requests. */
public interface ObsContract {

    interface Callback<T> {
        void onSuccess(T data);

        void onFail(int errorCode, String message);
    }

    /** One upload, named by the file id (its MD5) the caller gave. */
    interface UploadCallback<T> {
        void onSuccess(String fileId, T data);

        void onFail(String fileId, int errorCode, String message);

        void onCancel(String fileId);
    }
}
