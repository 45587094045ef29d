/*
 * Keeps one OkHttp client with 10-second connect and read timeouts and offers an asynchronous GET
 * that hands the body back as a string. A malformed URL reaches onFail at once, on the caller's
 * thread. Otherwise exactly one of onComplete or onFail runs later on an OkHttp background thread,
 * so UI work there must be posted to the main thread.
 */
package com.drasalia.usercenter.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP reads for the user centre. loadConfig fetches a text file (the host list of
 * BmConstant.IP_CONFIG) and answers on the HTTP thread.
 */
public class OkHttpUtils {

    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /** GETs url; onComplete gets the body of a 2xx answer, onFail anything else. */
    public void loadConfig(String url, DownloadStringCallback callback) {
        Request request;
        try {
            // A string that is not an http or https URL, such as "hosts.txt", makes url throw
            // IllegalArgumentException, and nothing is sent.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFail(e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body on both branches returns the connection to the pool.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        callback.onComplete(body.string());
                    } else {
                        // Example: a 404 answer gives onFail("HTTP 404").
                        callback.onFail("HTTP " + response.code());
                    }
                }
            }
        });
    }

    public interface DownloadStringCallback {
        void onComplete(String json);

        void onFail(String message);
    }
}
