/*
 * Holds a Retrofit BoxAPIService behind a double-checked singleton. initRequest builds a fresh
 * OkHttp client and Retrofit for a base URL and replaces the stored service. getUserApi builds the
 * service on first use from the current or the saved API URL. Calling initRequest again switches
 * every later getUserApi caller to the new URL.
 */
package com.drasalia.basecommonlib.http;

import android.text.TextUtils;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.basecommonlib.utils.SPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BmRequestClient {
    private BoxAPIService boxUserApiService;
    Interceptor loggerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return null;
        }
    };

    public BmRequestClient initRequest(String url) {
        // The default of 10000 is in milliseconds, that is 10 seconds, and it applies to connect
        // and write; the read timeout is left at OkHttp's default.
        return initRequest(url, 10000L);
    }

    public BmRequestClient initRequest(String url, long timeOut) {

        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(new BmReqLogInterceptor())
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(SystemTrustManager.createSSLSocketFactory(), new SystemTrustManager())
                .hostnameVerifier(new SystemTrustManager.SystemHostnameVerifier()).build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        boxUserApiService = retrofit.create(BoxAPIService.class);
        // Returns the static singleton rather than this; both are the same object when reached
        // through getInstance.
        return instance;
    }

    private BmRequestClient() {
    }

    private static volatile BmRequestClient instance = null;

    public static BmRequestClient getInstance() {
        if (instance == null) {
            synchronized (BmRequestClient.class) {
                if (instance == null) {
                    instance = new BmRequestClient();
                }
            }
        }
        return instance;
    }

    public BoxAPIService getUserApi() {
        if (boxUserApiService == null) {
            String currentUrl = "";
            // The in-memory URL takes precedence; the stored API URL is used only when that one is
            // empty or null.
            if (TextUtils.isEmpty(BmConstant.CURRENT_URL)) {
                currentUrl = SPUtils.getApiUrl();
            } else {
                currentUrl = BmConstant.CURRENT_URL;
            }
            initRequest(currentUrl);
        }
        return boxUserApiService;
    }

}
