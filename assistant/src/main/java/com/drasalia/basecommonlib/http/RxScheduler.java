/*
 * Applied with compose, it moves subscription work to the io scheduler and hands every item, error
 * and completion to the main thread.
 */
package com.drasalia.basecommonlib.http;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Requests run on the io threads and deliver their results on the main thread. */
public class RxScheduler {

    public static <T> FlowableTransformer<T, T> FlowableIoOnMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
