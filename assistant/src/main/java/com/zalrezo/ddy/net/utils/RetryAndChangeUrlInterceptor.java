/*
 * An OkHttp interceptor that finds which configured base URL a request starts with. If the call
 * throws or answers 500 or above, it replays the request against each later base URL in turn. Base
 * URLs before the matching one are never tried.
 */
package com.zalrezo.ddy.net.utils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When a request to one of HostWhitelist's base URLs fails (no connection, or a 5xx answer), it is
 * sent again to the next base URL of the lists, with the same path and query, until one answers
 * or the lists run out. Requests to any other host go through unchanged.
 */
public final class RetryAndChangeUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        List<String> bases = HostWhitelist.getBaseUrls();
        int at = indexOf(bases, request.url());
        // Not under any base URL: sent once, untouched.
        if (at < 0) {
            return chain.proceed(request);
        }
        IOException lastError = null;
        Response last = null;
        for (int i = at; i < bases.size(); i++) {
            // The first attempt reuses the request as is, and later ones swap the prefix. With
            // bases [a/, b/], a request to a/x?q=1 is retried at b/x?q=1.
            Request attempt = i == at ? request : request.newBuilder().url(moved(request.url(), bases.get(at), bases.get(i))).build();
            // A 5xx response from the previous attempt is closed before the next one, so its
            // connection is released; only the final one is left open.
            if (last != null) {
                last.close();
                last = null;
            }
            try {
                last = chain.proceed(attempt);
                if (last.code() < 500) {
                    return last;
                }
            } catch (IOException e) {
                lastError = e;
            }
        }
        // last is non-null only when the final attempt answered 5xx. If the final attempt threw,
        // its IOException is rethrown even if earlier attempts got responses. lastError is then
        // set because the loop ran at least once.
        if (last != null) {
            return last;
        }
        throw lastError;
    }

    private static int indexOf(List<String> bases, HttpUrl url) {
        String text = url.toString();
        for (int i = 0; i < bases.size(); i++) {
            if (text.startsWith(bases.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private static HttpUrl moved(HttpUrl url, String from, String to) {
        return HttpUrl.get(to + url.toString().substring(from.length()));
    }
}
