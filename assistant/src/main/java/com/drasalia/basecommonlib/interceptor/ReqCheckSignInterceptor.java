/*
 * Signs outgoing OkHttp requests. intercept gathers a GET's query parameters or a form body's
 * fields into one map and passes it to signed. It then rebuilds the URL or the form from the map
 * that comes back. signed stamps the time in seconds, hashes every entry except the public
 * parameters through MD5Util.getSrcSign, and then adds any public parameter the request lacks. A
 * request that is neither a GET nor carries a FormBody goes out unchanged.
 */
package com.drasalia.basecommonlib.interceptor;

import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.PublicParamsUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the time, the sign the back end checks and the public parameters to every request: to the
 * query of a GET, to the form of a form POST. A request that already carries a sign is left alone.
 */
public class ReqCheckSignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> params = new HashMap<>();
        if (request.method().equalsIgnoreCase("GET")) {
            HttpUrl url = request.url();
            for (String name : url.queryParameterNames()) {
                // Only the first value of a repeated query name reaches the map, because
                // queryParameter returns the first.
                params.put(name, url.queryParameter(name));
            }
            if (params.containsKey("sign")) {
                return chain.proceed(request);
            }
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> entry : signed(params).entrySet()) {
                // Only names the URL lacks are appended, so existing query values stay as they are
                // and nothing is added twice.
                if (url.queryParameter(entry.getKey()) == null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return chain.proceed(request.newBuilder().url(builder.build()).build());
        }
        if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            for (int i = 0; i < formBody.size(); i++) {
                params.put(formBody.name(i), formBody.value(i));
            }
            if (params.containsKey("sign")) {
                return chain.proceed(request);
            }
            // The form is rebuilt from the map, so fields follow HashMap order and a repeated
            // field name keeps only its last value.
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : signed(params).entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            // The request's own method is reused, so a PUT or PATCH with a form body keeps its
            // verb.
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }
        // Anything else, e.g. a POST with a JSON or multipart body, is sent without a sign.
        return chain.proceed(request);
    }

    /** The sign covers the request's own parameters and the time, not the public ones. */
    private Map<String, String> signed(Map<String, String> params) {
        Map<String, String> publicParams = PublicParamsUtils.Companion.getPublicParamsString(null);
        Map<String, String> all = new HashMap<>(params);
        // Seconds, not milliseconds: 12345678 ms becomes "12345".
        all.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, String> covered = new HashMap<>(all);
        // The hash is taken over this copy, so a request field whose name matches a public
        // parameter is also left out of the sign.
        covered.keySet().removeAll(publicParams.keySet());
        all.put("sign", MD5Util.getSrcSign(covered));
        for (Map.Entry<String, String> entry : publicParams.entrySet()) {
            // A value the request already holds is never overwritten by a public parameter.
            if (!all.containsKey(entry.getKey())) {
                all.put(entry.getKey(), entry.getValue());
            }
        }
        return all;
    }
}
