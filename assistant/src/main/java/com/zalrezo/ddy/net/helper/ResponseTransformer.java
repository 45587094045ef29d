/*
 * An RxJava transformer that leaves items alone and rewrites only errors. A Retrofit HttpException
 * becomes a plain Exception whose message reads, for example, "HTTP 403 Forbidden"; any other
 * error passes through as it is.
 */
package com.zalrezo.ddy.net.helper;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

/**
 * Passes a transfer's answer on, and turns an HTTP refusal of it into an error that says the
 * status, so that a refused upload reaches the caller's failure with a readable message.
 */
public final class ResponseTransformer {

    private ResponseTransformer() {
    }

    public static <T> FlowableTransformer<T, T> create() {
        return upstream -> upstream.onErrorResumeNext((Throwable error) -> {
            if (error instanceof HttpException) {
                HttpException http = (HttpException) error;
                // The HttpException is not attached as the cause, so callers see only the status
                // line.
                return Flowable.error(new Exception("HTTP " + http.code() + " " + http.message()));
            }
            return Flowable.error(error);
        });
    }
}
