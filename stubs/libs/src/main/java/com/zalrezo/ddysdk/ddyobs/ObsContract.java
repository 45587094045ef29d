// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk OBS file store), which no registry serves;
// the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddysdk.ddyobs;

/** The answers of the file store's requests. */
public interface ObsContract {

    interface Callback<T> {
        void onSuccess(T t);

        void onFail(int errorCode, String message);
    }

    /** One upload, named by the file id it was started with. */
    interface UploadCallback<T> {
        void onSuccess(String fileId, T t);

        void onFail(String fileId, int errorCode, String message);

        void onCancel(String fileId);
    }
}
