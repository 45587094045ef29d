package com.drasalia.basecommonlib.utils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * File downloads over OkHttp; a screen follows one download through a HttpDownListener. Only the
 * listener is written so far.
 */
public class OkHttpDownUtil {

    /**
     * Progress of one download. The callbacks may come from a worker thread.
     */
    public interface HttpDownListener {
        void onStop();

        /**
         * @param totalSize bytes of the whole file
         * @param progress  bytes received so far
         */
        void onResponse(Call call, Response response, long totalSize, long progress);

        void onFailure(Call call, Exception e);

        void onSuccess(File file);
    }
}
