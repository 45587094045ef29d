/*
 * Rewrites the headers of every outgoing request, adding a Unix timestamp in seconds and, when a
 * stored token exists, that token under both Authorization and token.
 */
package com.drasalia.basecommonlib.http;

import android.text.TextUtils;

import com.drasalia.basecommonlib.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BmReqLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Headers oldHeaders = chain.request().headers();
        // Collecting into a map keeps only the last value of a repeated header name, and the added
        // entries overwrite any existing header with the same name.
        Map<String, String> allHeaders = new HashMap<>();
        for (int i = 0; i < oldHeaders.size(); i++) {
            allHeaders.put(oldHeaders.name(i), oldHeaders.value(i));
        }
        allHeaders.put("Access-Timestamp",System.currentTimeMillis()/1000+"");
        String token = (String) SPUtils.get("token", "");
        if (!TextUtils.isEmpty(token)){
            allHeaders.put("Authorization", token);
            allHeaders.put("token", token);
        }

        Request request = chain.request().newBuilder()
                .headers(Headers.of(allHeaders))
                .build();
        return chain.proceed(request);
    }
}
