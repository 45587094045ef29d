/*
 * Adds the common platform parameters to outgoing requests. For GET they are appended to the query
 * string; for other methods they are added as form fields when the body is a form. Requests whose
 * URL contains one of the listed paths, and bodies that are not forms, pass on unchanged.
 */
package com.drasalia.basecommonlib.http;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.AppUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PublicParamsInterceptor implements Interceptor {

    Map<String, String> publicMap = new HashMap<>();

    /**
     * Values are captured once at construction, so later changes to the product id or statistics
     * id are not seen by this instance.
     */
    public PublicParamsInterceptor() {
        publicMap.put("platformId", "6");//平台id
        publicMap.put("productId", BmConstant.PRODUCT_ID + "");//产品id
        publicMap.put("terminal", "android");//用户终端，固定字段，比如安卓，ios，pc，平板等
        publicMap.put("statisticsNo", AppUtils.getTjId());//统计用
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url().toString();
        if (request.method().equalsIgnoreCase("GET")) {
            // With four fixed entries the map is never empty here, so every GET takes this branch.
            if (publicMap != null && publicMap.size() > 0) {
                StringBuilder builder = new StringBuilder(requestUrl);
                for (Map.Entry<String, String> entry : publicMap.entrySet()) {
                    // Each pair is appended as-is after an ampersand, in HashMap order, even if
                    // the URL already carries that key.
                    builder.append("&" + entry.getKey() + "=" + entry.getValue());
                }
                String newUrl = builder.toString();
                // Example: /list becomes /list&platformId=6&terminal=android..., which has no
                // question mark, so the first ampersand turns into ? and gives
                // /list?platformId=6&...; a URL that already had a query keeps all its ampersands.
                if (!newUrl.contains("?")) {
                    newUrl = newUrl.replaceFirst("&", "?");
                }
                Request newRequest = request.newBuilder().url(newUrl).build();
                return chain.proceed(newRequest);
            }
        } else {
            // These paths match as substrings anywhere in the URL and skip the public parameters
            // entirely.
            if (requestUrl.contains("update-phone-name")) {
                return chain.proceed(request);
            }
            if (requestUrl.contains("phone/group-list")) {
                return chain.proceed(request);
            }
            if (requestUrl.contains("group/save")) {
                return chain.proceed(request);
            }
            if (requestUrl.contains("group/rename")) {
                return chain.proceed(request);
            }
            if (requestUrl.contains("group/batch-phone-move")) {
                return chain.proceed(request);
            }
            if (requestUrl.contains("phone/restart")) {
                return chain.proceed(request);
            }
            if (requestUrl.contains("phone/reset")) {
                return chain.proceed(request);
            }
            if (requestUrl.contains("shell/create-file")) {
                return chain.proceed(request);
            }
            if (requestUrl.contains("shell/delete-file")) {
                return chain.proceed(request);
            }
            if (requestUrl.contains("order/generate-order")) {
                return chain.proceed(request);
            }

            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                FormBody.Builder newFormBody = new FormBody.Builder(Charset.forName("UTF-8"));
                // existMap records the request's own field names, so a public parameter is added
                // only when the request did not already supply it.
                HashMap<String, String> existMap = new HashMap();

                for (int i = 0; i < formBody.size(); i++) {
                    newFormBody.add(formBody.encodedName(i), formBody.encodedValue(i));
                    existMap.put(formBody.encodedName(i), formBody.encodedValue(i));
                }
                for (Map.Entry<String, String> entry : publicMap.entrySet()) {
                    if (!existMap.containsKey(entry.getKey())) {
                        newFormBody.add(entry.getKey(), entry.getValue());
                    }
                }
                FormBody newEncodeBody = newFormBody.build();
                requestBody = newEncodeBody;
                // The rebuilt request is always sent with the POST method, whatever method the
                // original used.
                Request newRequest = request.newBuilder().post(requestBody).build();
                return chain.proceed(newRequest);
            }
        }
        // Reached for non-GET requests whose body is not a form, such as JSON or a null body,
        // which go out untouched.
        return chain.proceed(request);
    }
}
