/*
 * Builds one shared Retrofit service for the cloud-phone API, created on the first getInstance
 * call. The constructor wires up an OkHttp client with 20-second connect, read and write timeouts.
 * Its interceptors stamp headers and append the common platform parameters before the request is
 * logged. Callers reach the service through getInstance().getBmCloudPhoneService().
 */
package com.drasalia.basecommonlib.http;

import com.google.gson.GsonBuilder;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.http.apiservice.BmCloudPhoneService;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BmCloudPhoneClient {

    private final int CONNECT_TIMEOUT = 20;
    private final int READ_TIMEOUT = 20;
    private final int WRITE_TIMEOUT = 20;

    /**
     * Field initializers run before the constructor body, so baseUrl is already set when the
     * Retrofit builder reads it; it comes from the BmConstant in the constant package, not the one
     * that supplies DEBUG below.
     */
    private String baseUrl = BmConstant.ossDownloadIp;
    private static BmCloudPhoneClient INSTANCE;

    private BmCloudPhoneService bmCloudPhoneService;

    private BmCloudPhoneClient() {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpCashFlowClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        bmCloudPhoneService = mRetrofit.create(BmCloudPhoneService.class);
    }

    public BmCloudPhoneService getBmCloudPhoneService() {
        return bmCloudPhoneService;
    }

    public static BmCloudPhoneClient getInstance() {
        // The whole check runs under the class lock on every call, so only one instance and one
        // Retrofit service are ever built.
        synchronized (BmCloudPhoneClient.class) {
            if (INSTANCE == null) {
                INSTANCE = new BmCloudPhoneClient();
            }
            return INSTANCE;
        }
    }

    private OkHttpClient getOkHttpCashFlowClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(com.drasalia.basecommonlib.BmConstant.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.HEADERS);
        // Interceptors run in the order they are added: headers are stamped first, then public
        // parameters are appended, so the logger at the end sees the final request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BmReqLogInterceptor())
                .addInterceptor(new PublicParamsInterceptor())
                .addInterceptor(loggingInterceptor)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(SystemTrustManager.createSSLSocketFactory(), new SystemTrustManager())
                .hostnameVerifier(new SystemTrustManager.SystemHostnameVerifier())
                .build();
        return client;
    }

}
