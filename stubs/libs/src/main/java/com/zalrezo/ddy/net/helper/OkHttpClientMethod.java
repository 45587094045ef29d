// Stand-in for the cloud-device SDK (com.zalrezo.ddy / ddysdk OBS file store), which no registry
// serves; the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddy.net.helper;

import io.reactivex.disposables.Disposable;

/** The transfer calls of the SDK. */
public final class OkHttpClientMethod {
    private OkHttpClientMethod() {
    }

    /** Progress and end of one transfer; disposing d cancels it. */
    public interface ProgressCallBack {
        void onProgress(Disposable d, long totalBytes, long bytes);

        void onFailure(Exception e);

        void onResponse();
    }
}
