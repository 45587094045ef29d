/*
 * Base presenter that holds a view reference between attachView and detachView and runs network
 * Flowables of DataObject results against it. Every execution overload ends in the four-argument
 * one, defaulting to no custom error handler and no loading indicator. Results and errors reach
 * the caller only while a view is attached, so responses arriving after detachView are dropped.
 */
package com.drasalia.basecommonlib.base;

import android.util.Log;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.RxScheduler;

import io.reactivex.Flowable;

public class BamenPresenter<V extends BamenView> {

    protected V mView;

    public void attachView(V mView) {
        this.mView = mView;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * 網路執行
     *
     * @param flowable
     * @param onResult
     * @param <T>
     */
    public <T> void execution(Flowable<DataObject<T>> flowable,
                              OnResult<T> onResult) {
        execution(flowable, onResult, null);
    }

    /**
     * 網路執行
     *
     * @param flowable
     * @param onResult
     * @param <T>
     */
    public <T> void execution(Flowable<DataObject<T>> flowable,
                              OnResult<T> onResult, boolean boo) {
        execution(flowable, onResult, null, boo);
    }

    /**
     * 網路執行
     *
     * @param flowable
     * @param onResult
     * @param onError
     * @param <T>
     */
    public <T> void execution(Flowable<DataObject<T>> flowable,
                              OnResult<T> onResult, OnError onError) {
        execution(flowable, onResult, onError, false);
    }

    /**
     * 網路執行
     *
     * @param flowable
     * @param onResult
     * @param onError
     * @param <T>
     */
    public <T> void execution(Flowable<DataObject<T>> flowable,
                              OnResult<T> onResult, OnError onError, boolean boo) {
        // With boo true, showLoading runs before subscribing; hideLoading follows on error (if
        // still attached) or on completion, and the success callback does not hide it.
        if (boo) mView.showLoading();
        // After the RxScheduler transformer, the subscription is bound through the view's
        // bindAutoDispose, so for a BamenMvpFragment it is disposed at ON_DESTROY.
        flowable.compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(
                        dataObject -> {
                            // Attachment is checked when the result arrives, not when the request
                            // starts, so a result after detachView is discarded.
                            if (isViewAttach()) {
                                onResult.onResult(dataObject);
                            }
                        },
                        throwable -> {

                            if (isViewAttach()) {

                                if (boo) mView.hideLoading();

                                if (BmConstant.DEBUG) throwable.printStackTrace();

                                // Every request logs its failure under this one tag, whatever it
                                // fetched.
                                Log.w("setBannerList", "getMessage: " + throwable.getMessage());
                                Log.w("setBannerList", "getLocalizedMessage: " + throwable.getLocalizedMessage());
                                Log.w("setBannerList", "getStackTrace: " + throwable.getStackTrace());
                                Log.w("setBannerList", "getCause: " + throwable.getCause());

                                // A caller-supplied OnError replaces the view's onError; the
                                // overloads without one pass null, so the view handles the error.
                                if (onError == null) mView.onError(throwable);
                                else onError.onError(throwable);
                            }
                        },
                        () -> {
                            // Loading is hidden on completion here. The error path also calls
                            // hideLoading.
                            if (boo) mView.hideLoading();
                        }
                );
    }


    public interface OnResult<T> {
        void onResult(DataObject<T> dataObject);
    }

    public interface OnError {
        void onError(Throwable throwable);
    }

}
