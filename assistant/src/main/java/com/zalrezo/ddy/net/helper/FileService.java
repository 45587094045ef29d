/*
 * Retrofit endpoints that take absolute URLs: a streamed GET whose body is read as it arrives
 * rather than buffered, and a PUT that sends a caller-built body with extra headers.
 */
package com.zalrezo.ddy.net.helper;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    @PUT
    Flowable<ResponseBody> upload(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);
}
