/*
 * Wraps one shared OkHttp client for the app's HTTP calls: callback-style GET and POST helpers
 * whose results are delivered on the Android main thread, plus Retrofit-based file upload and
 * download with byte progress. Every client comes from createClient, which adds the retry
 * interceptor, custom DNS, TLS backed by the platform trust store and a host allow-list in
 * hostname verification. The request helpers share the query, header and body builders, then pass
 * OkHttp's asynchronous result to CallbackToMainThread. Upload and download build a Retrofit
 * instance per call around the same client and drive FileService through RxJava schedulers.
 */
package com.zalrezo.ddy.net.helper;

import android.os.Handler;
import android.os.Looper;

import com.zalrezo.ddy.base.util.Utils;
import com.zalrezo.ddy.net.utils.HostWhitelist;
import com.zalrezo.ddy.net.utils.OkHttpDns;
import com.zalrezo.ddy.net.utils.RetryAndChangeUrlInterceptor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import retrofit2.Retrofit;

public class OkHttpClientMethod {

    /**
     * Lazily created by getInstance. The client below is shared by get2, postForm, postJson and
     * the upload and download methods, while getWithTimeout builds its own.
     */
    private static OkHttpClientMethod instance;
    private OkHttpClient client;

    /**
     * Default timeouts are 5 s to connect and 30 s each to read and write, passed to createClient
     * in milliseconds.
     */
    private OkHttpClientMethod() {
        client = createClient(5 * 1000L, 30 * 1000L, 30 * 1000L);
    }

    /**
     * Builds a fully configured client, with all three timeouts in milliseconds. Each call returns
     * a new client with its own connection pool, so each getWithTimeout call pays this setup cost
     * again.
     */
    public OkHttpClient createClient(long connectTimeout, long readTimeout, long writeTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Registered as an application interceptor, so it wraps the whole call rather than each
        // network attempt.
        builder.addInterceptor(new RetryAndChangeUrlInterceptor());

        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);

        SystemTrustManager trustManager = new SystemTrustManager();
        // The builder gets the same trust manager the socket factory was built with, because
        // OkHttp expects the pair to match.
        SSLSocketFactory sslSocketFactory = createSslSocketFactory(trustManager);
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        // A hostname must pass the allow-list in SafeHostnameVerifier and then match the
        // certificate.
        builder.hostnameVerifier(new SafeHostnameVerifier());
        // Name resolution goes through OkHttpDns, which is obtained with the application context.
        builder.dns(OkHttpDns.getInstance(Utils.getApp()));
        return builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Creates a TLS context whose only trust manager is the given one, with no key managers (null)
     * and a fresh SecureRandom. Any exception is swallowed, and the result is then null.
     */
    private static SSLSocketFactory createSslSocketFactory(SystemTrustManager trustManager) {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    /**
     * Server chains are checked against the platform's default trust store, so
     * an unknown or self-signed server certificate fails the handshake.
     */
    private static class SystemTrustManager implements X509TrustManager {
        // platform trust store that server certificate chains are validated against
        private final X509TrustManager systemTrustManager = findSystemTrustManager();

        /**
         * Passing a null KeyStore to init makes the factory load the platform's default CA store,
         * and the first X509 trust manager found is used. The result is null if none is found or
         * setup throws. In that case checkServerTrusted rejects every chain and getAcceptedIssuers
         * is empty.
         */
        private static X509TrustManager findSystemTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (systemTrustManager == null) {
                throw new CertificateException("No system trust manager available");
            }
            systemTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (systemTrustManager == null) {
                return new X509Certificate[0];
            }
            return systemTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * Accepts a host only when isAllowedHost passes and the platform's default verifier also
     * confirms that the session certificate matches the name. The allow-list can only narrow the
     * accepted hosts; it never bypasses the certificate name check.
     */
    private class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            if (!isAllowedHost(hostname)) {
                return false;
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

        /**
         * Any match returns true, so the order of the checks does not change the result. The six
         * HostWhitelist groups are tested by collection membership. The domain markers use
         * String.contains, so a marker anywhere in the name matches, for example
         * "img.cloudhost.example". Two hosts must equal the name exactly, and every other name is
         * refused.
         */
        private boolean isAllowedHost(String hostname) {
            if (HostWhitelist.getPrimaryHosts().contains(hostname)) {
                return true;
            } else if (HostWhitelist.getBackupHosts().contains(hostname)) {
                return true;
            } else if (HostWhitelist.getStandbyHosts().contains(hostname)) {
                return true;
            } else if (HostWhitelist.getFallbackHosts().contains(hostname)) {
                return true;
            } else if (HostWhitelist.getReserveHosts().contains(hostname)) {
                return true;
            } else if (HostWhitelist.getExtraHosts().contains(hostname)) {
                return true;
            } else if(hostname.contains(".cloudhost.example")) {
                return true;
            } else if(hostname.contains(".cloudhost-alt.example")) {
                return true;
            } else if(hostname.equals("api.weixin.qq.com")) {
                return true;
            } else if(hostname.equals("graph.qq.com")) {
                return true;
            } else if(hostname.contains("myhuaweicloud.com")) {
                return true;
            }

            // 阿里
            else if(hostname.contains("aliyuncs.com")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Lazily creates the shared instance. The null check is repeated inside the lock so that two
     * threads racing on first use do not both construct one.
     */
    public static OkHttpClientMethod getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientMethod.class) {
                if (instance == null) {
                    instance = new OkHttpClientMethod();
                }
            }
        }
        return instance;
    }

    /**
     * Copies the map into OkHttp headers with add, so a null map gives empty headers and the
     * header order follows the map's iteration order.
     */
    private Headers buildHeaders(Map<String, String> headers) {
        Headers.Builder headerBuilder = new Headers.Builder();

        if (headers != null) {
            for (String key : headers.keySet()) {
                headerBuilder.add(key, headers.get(key));
            }
        }

        return headerBuilder.build();
    }

    /**
     * Produces a suffix to append to a URL: {a=1, b=2} becomes "?a=1&b=2", and a null or empty map
     * gives "". Keys and values are appended as given, so they must already be URL-encoded. Pair
     * order follows the map's iteration order, and a null value becomes the text "null".
     */
    private String buildQueryString(Map<String, String> params) {
        StringBuffer queryStringBuffer = new StringBuffer();

        if (params == null) {
            return queryStringBuffer.toString();
        }

        int index = 0;
        for (String key : params.keySet()) {
            if (index == 0) {
                queryStringBuffer.append("?");
            } else {
                queryStringBuffer.append("&");
            }
            queryStringBuffer.append(key);
            queryStringBuffer.append("=");
            queryStringBuffer.append(params.get(key));
            index++;
        }
        return queryStringBuffer.toString();
    }

    private RequestBody buildRequestBody(Map<String, String> params) {
        RequestBody requestBody = null;
        if (params.containsKey("img")) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MediaType.parse("multipart/form-data; charset=utf-8"));

            if (params != null) {
                for (String key : params.keySet()) {
                    if (!key.equals("img")) {
                        builder.addFormDataPart(key, params.get(key));
                    }
                }

                String imagePath = params.get("img");
                File file = new File(imagePath);
                // The file is not read here; its bytes are streamed later, when OkHttp writes the
                // body.
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("img", imagePath.substring(imagePath.lastIndexOf('/') + 1), body);
            }

            requestBody = builder.build();

        } else {
            FormBody.Builder requestBodyBuilder = new FormBody.Builder();
            if (params != null) {
                for (String key : params.keySet()) {
                    requestBodyBuilder.add(key, params.get(key));
                }
            }
            requestBody = requestBodyBuilder.build();
        }

        return requestBody;
    }

    /**
     * Asynchronous GET on the shared client, with the result delivered to callback on the main
     * thread through CallbackToMainThread. If building the request throws, for example on a
     * malformed URL, callback.onFailure runs at once on the calling thread with a null Call.
     */
    public void get2(final String url, Map<String, String> params, Map<String, String> headers, final Callback2 callback) {
        try {
            Request.Builder builder = new Request.Builder()
                    .url(url + buildQueryString(params))
                    .headers(buildHeaders(headers))
                    .get();

            Request request = builder.build();
            Call call = client.newCall(request);
            call.enqueue(new CallbackToMainThread(callback));
        } catch (Throwable ex) {
            ex.printStackTrace();
            callback.onFailure(null, new IOException(ex.getMessage()));
        }
    }

    /**
     * Same as get2, but the request runs on a new client whose connect, read and write timeouts
     * all equal the given milliseconds, so 3000 gives 3 s for each phase.
     */
    public void getWithTimeout(final String url, Map<String, String> params, Map<String, String> headers, long timeout, final Callback2 callback) {
        try {
            Request.Builder builder = new Request.Builder()
                    .url(url + buildQueryString(params))
                    .headers(buildHeaders(headers))
                    .get();

            Request request = builder.build();

            OkHttpClient client = createClient(timeout, timeout, timeout);
            Call call = client.newCall(request);
            call.enqueue(new CallbackToMainThread(callback));
        } catch (Throwable ex) {
            ex.printStackTrace();
            callback.onFailure(null, new IOException(ex.getMessage()));
        }
    }

    /**
     * params go into the URL query and postParams form the body through buildRequestBody, so
     * postParams decides between a form-encoded and a multipart body.
     */
    public void postForm(final String url, Map<String, String> params, Map<String, String> postParams, Map<String, String> headers, final Callback2 callback) {
        try {
            RequestBody requestBody = buildRequestBody(postParams);

            Request.Builder builder = new Request.Builder()
                    .url(url + buildQueryString(params))
                    .headers(buildHeaders(headers))
                    .post(requestBody);

            Request request = builder.build();
            Call call = client.newCall(request);
            call.enqueue(new CallbackToMainThread(callback));
        } catch (Throwable ex) {
            ex.printStackTrace();
            callback.onFailure(null, new IOException(ex.getMessage()));
        }
    }

    /**
     * Sends postData unchanged as a UTF-8 JSON body; nothing here checks that it is valid JSON.
     */
    public void postJson(final String url, Map<String, String> params, String postData, Map<String, String> headers, final Callback2 callback) {
        try {
            RequestBody requestBody = RequestBody.create(postData, MediaType.parse("application/json; charset=utf-8"));

            Request.Builder builder = new Request.Builder()
                    .url(url + buildQueryString(params))
                    .headers(buildHeaders(headers))
                    .post(requestBody);

            Request request = builder.build();
            Call call = client.newCall(request);
            call.enqueue(new CallbackToMainThread(callback));
        } catch (Throwable ex) {
            ex.printStackTrace();
            callback.onFailure(null, new IOException(ex.getMessage()));
        }
    }

    /**
     * Adapts OkHttp's background callback to Callback2 on the main thread. Each instance serves
     * one call. The call, the error and the body bytes are stored in fields, and then a runnable
     * that reads those fields is posted to the main looper. Both handlers therefore set the fields
     * before posting.
     */
    public class CallbackToMainThread implements Callback {
        private Callback2 callback = null;
        private Call call = null;
        private IOException error = null;
        private byte[] bytes = null;

        public CallbackToMainThread(Callback2 callback) {
            this.callback = callback;
        }

        Runnable failureRunnable = new Runnable() {
            @Override
            public void run() {
                callback.onFailure(call, error);
            }
        };

        @Override
        public void onFailure(Call call, IOException e) {
            this.call = call;
            this.error = e;
            new Handler(Looper.getMainLooper()).post(failureRunnable);
        }

        @Override
        public void onResponse(Call call, Response response) {
            this.call = call;
            try {
                // The whole body is read into memory on OkHttp's thread, so the main thread never
                // touches the network stream. A read error here goes down the failure path
                // instead.
                this.bytes = response.body().bytes();
                new Handler(Looper.getMainLooper()).post(responseRunnable);
            } catch (IOException e) {
                this.error = e;
                new Handler(Looper.getMainLooper()).post(failureRunnable);
            }
        }

        /**
         * An IOException thrown by the caller's onResponse becomes onFailure with the same Call,
         * still on the main thread. Other exception types are not caught.
         */
        Runnable responseRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(call, bytes);
                } catch (IOException e) {
                    callback.onFailure(call, e);
                }
            }
        };
    }

    /**
     * Returns a body that streams the file only when OkHttp writes it. After each chunk it calls
     * onProgress with the file length and the running total, on whichever thread is writing the
     * request. contentLength reads the file's current size each time it is asked.
     */
    public RequestBody createFileRequestBody(final Disposable disposable, final MediaType mediaType, final File file, final ProgressCallBack progressCallBack) {
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) {
                try {
                    Source source = Okio.source(file);
                    Buffer buffer = new Buffer();
                    long length = contentLength();
                    long read = 0;
                    // Each step reads at most 2048 bytes. A 5000-byte file read in full chunks
                    // reports 2048, 4096 and then 5000 of 5000. The loop ends when read returns -1
                    // at end of file.
                    long readAll = source.read(buffer, 2048);
                    while (readAll != -1) {
                        sink.write(buffer, readAll);
                        read += readAll;
                        final long updateRead = read;
                        progressCallBack.onProgress(disposable, length, updateRead);
                        readAll = source.read(buffer, 2048);
                    }
                    buffer.close();
                    source.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return requestBody;
    }

    /**
     * Uses the same chunked copy as createFileRequestBody, but from a snapshot of the stream's
     * bytes taken on each write. contentLength is the stream's size, so the reported total matches
     * the bytes sent. Closing a ByteArrayOutputStream has no effect, so its bytes stay readable
     * after a write.
     */
    public RequestBody createStreamRequestBody(final Disposable disposable, final MediaType mediaType, final ByteArrayOutputStream byteArrayOutputStream, final ProgressCallBack progressCallBack) {
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return byteArrayOutputStream.size();
            }

            @Override
            public void writeTo(BufferedSink sink) {
                try {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    Source source = Okio.source(inputStream);
                    Buffer buffer = new Buffer();
                    long length = contentLength();
                    long read = 0;
                    long readAll = source.read(buffer, 2048);
                    while (readAll != -1) {
                        sink.write(buffer, readAll);
                        read += readAll;
                        final long updateRead = read;
                        progressCallBack.onProgress(disposable, length, updateRead);
                        readAll = source.read(buffer, 2048);
                    }
                    buffer.close();
                    source.close();

                    inputStream.close();
                    byteArrayOutputStream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return requestBody;
    }

    private String buildBaseUrl(String url) {
        URL urlUrl = null;
        try {
            urlUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String baseUrl = "http://" + urlUrl.getHost() + "/";
        return baseUrl;
    }

    /**
     * Progress and completion hooks for uploads and downloads. total is the expected byte count
     * and read is the running count. disposable is null in every call made from this class.
     */
    public interface ProgressCallBack {
        void onFailure(final Exception e);

        void onProgress(final Disposable disposable, final long total, final long read);

        void onResponse();
    }

    /**
     * PUTs the file to url with upload progress. A non-null mediaType also adds the x-obs-acl
     * header with public-read, and a null one sends no extra header. Completion and failure
     * callbacks run on the main thread, while onProgress runs on the thread writing the body.
     * Disposing the returned Disposable ends the subscription.
     */
    public Disposable uploadFile(final String url, final File file, final MediaType mediaType, final ProgressCallBack callback) {
        final RequestBody requestBody = createFileRequestBody(null, mediaType, file, callback);
        Map<String, String> map = new HashMap<>();
        if (mediaType != null) {
            map.put("x-obs-acl", "public-read");
        }

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(buildBaseUrl(url))
                .build();
        FileService fileService = retrofit.create(FileService.class);
        Flowable<ResponseBody> flowable = fileService.upload(url, requestBody, map);

        // Results pass through ResponseTransformer before delivery. Any error is rewrapped as a
        // new Exception that carries only the original message, so the cause's type and stack
        // trace are not passed on.
        Disposable disposable = flowable.compose(ResponseTransformer.create())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        callback.onResponse();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(new Exception(throwable.getMessage()));
                    }
                });
        return disposable;
    }

    /**
     * Same as uploadFile, with the in-memory bytes of byteArrayOutputStream as the body.
     */
    public Disposable uploadStream(final String url, final ByteArrayOutputStream byteArrayOutputStream, final MediaType mediaType, final ProgressCallBack callback) {
        final RequestBody requestBody = createStreamRequestBody(null, mediaType, byteArrayOutputStream, callback);
        Map<String, String> map = new HashMap<>();
        if (mediaType != null) {
            map.put("x-obs-acl", "public-read");
        }

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(buildBaseUrl(url))
                .build();
        FileService fileService = retrofit.create(FileService.class);
        Flowable<ResponseBody> flowable = fileService.upload(url, requestBody, map);

        Disposable disposable = flowable.compose(ResponseTransformer.create())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        callback.onResponse();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(new Exception(throwable.getMessage()));
                    }
                });
        return disposable;
    }

    /**
     * Main-thread result callback for the request helpers. onResponse gets the whole body as bytes
     * and may throw IOException, which is routed to onFailure.
     */
    public interface Callback2 {
        void onFailure(final Call call, final IOException e);

        void onResponse(final Call call, final byte[] bytes) throws IOException;
    }

    /**
     * Downloads url into the file at the path fileName, replacing any existing content, and
     * returns no Disposable. Progress, success and copy failures are reported from inside map on
     * the computation thread, not the main thread. Only errors raised before the copy, such as
     * network failures, reach onFailure through onError on the main thread.
     */
    public void downloadFile(final String url, final String fileName, final ProgressCallBack callback) {
        final File file = new File(fileName);
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(buildBaseUrl(url))
                .build();

        FileService fileService = retrofit.create(FileService.class);
        Observable<ResponseBody> observable = fileService.download(url);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        InputStream inputStream = responseBody.byteStream();
                        // contentLength is -1 when the server sends no length, and that -1 is
                        // passed on as total to onProgress.
                        long totalBytes = responseBody.contentLength();
                        try {

                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            byte[] buffer = new byte[2048];
                            long bytesWrite = 0;
                            // Copies in 2048-byte chunks and reports progress after each write, so
                            // 5000 bytes read in full chunks reports 2048, 4096 and then 5000.
                            int read = inputStream.read(buffer);

                            while (read != -1) {
                                fileOutputStream.write(buffer, 0, read);
                                bytesWrite += read;
                                callback.onProgress(null, totalBytes, bytesWrite);
                                read = inputStream.read(buffer);
                            }
                            fileOutputStream.flush();
                            inputStream.close();
                            fileOutputStream.close();
                            callback.onResponse();
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(new Exception(e.toString()));
                        }
                        // The file is returned even after a copy failure, but onNext ignores it,
                        // so callers learn the outcome only through callback.
                        return file;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(new Exception(e.toString()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
