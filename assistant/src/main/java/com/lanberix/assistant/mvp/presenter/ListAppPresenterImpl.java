/*
 * Loads a list of apps for a view and reports it through the view's loadFinish. With no source
 * directory it queries installed apps and schedules a second query after 5 seconds in case the
 * first has not completed. With a directory it scans that location instead. Unlike the other
 * presenters it does not extend the shared base presenter and keeps its own view, activity and
 * repository.
 */
package com.lanberix.assistant.mvp.presenter;

import android.app.Activity;

import com.lanberix.assistant.mvp.contract.ListAppContract;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.lanberix.assistant.sandbox.utils.AppDataSource;
import com.lanberix.assistant.sandbox.utils.AppRepository;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jdeferred.DoneCallback;

public class ListAppPresenterImpl implements ListAppContract.ListAppPresenter {
    private ListAppContract.ListAppView mView;
    private Activity mActivity;
    private AppDataSource mRepository;
    /**
     * Directory to scan for apps; null selects the installed-app path in start.
     */
    private File from;

    public ListAppPresenterImpl(Activity activity,
                                ListAppContract.ListAppView view, File f) {
        mActivity = activity;
        mView = view;
        mRepository = new AppRepository(activity);
        // The presenter registers itself with the view here at construction and again in start.
        mView.setPresenter(this);
        from = f;
    }
    /**
     * Set by the first installed-app query's callback and read by the timer on the main thread to
     * decide whether to retry. Nothing in this class resets it, so after a completed load a later
     * start skips the retry.
     */
    boolean loadFinish;
    @Override
    public void start() {
        mView.setPresenter(this);
        mView.startLoading();
        if (from == null) {
            mRepository.getInstalledApps(mActivity).done(new DoneCallback<List<AppInfo>>() {
                @Override
                public void onDone(List<AppInfo> appInfos) {
                    loadFinish = true;
                    mView.loadFinish(appInfos);
                }
            });

            // Retry the installed-app query if the first one has not finished after 5 seconds
            Flowable.timer(5000,TimeUnit.MILLISECONDS).onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (!loadFinish){
                                mRepository.getInstalledApps(mActivity).done(new DoneCallback<List<AppInfo>>() {
                                    @Override
                                    public void onDone(List<AppInfo> appInfos) {
                                        mView.loadFinish(appInfos);
                                    }
                                });
                            }
                        }
                    });

        } else {
            mRepository.getStorageApps(mActivity,from).done(new DoneCallback<List<AppInfo>>() {
                @Override
                public void onDone(List<AppInfo> appInfos) {
                    mView.loadFinish(appInfos);
                }
            });
        }
    }

}
