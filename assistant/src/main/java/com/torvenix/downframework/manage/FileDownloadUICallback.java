package com.torvenix.downframework.manage;

import com.drasalia.downframework.data.entity.AppInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torvenix.downframework.data.AppCache;

import java.io.File;

/**
 * What one download tells its record: state, progress and sizes go into the AppInfo kept in
 * AppCache, and each change reaches the screens through MessageManage (0 progress, 1 failure,
 * 6 statistics); then the caller's own callback hears it too.
 */
public class FileDownloadUICallback extends RequestCallBack<File> {

    private final RequestCallBack<File> callBack;
    private final AppInfo appInfo;

    public FileDownloadUICallback(RequestCallBack<File> callBack, AppInfo appInfo) {
        this.callBack = callBack;
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public void onStart() {
        appInfo.setState(2);
        AppCache.pushAppInfo(appInfo);
        MessageManage.getInstance().sendMessage(0, appInfo);
        callBack.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        appInfo.setState(2);
        appInfo.setGameSize(total);
        appInfo.setFakeDownload(current);
        // 100 is the finished download's alone
        appInfo.setProgress(total > 0 ? (int) Math.min(99, current * 100 / total) : 0);
        AppCache.pushAppInfo(appInfo);
        MessageManage.getInstance().sendMessage(0, appInfo);
        callBack.onLoading(total, current, isUploading);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        appInfo.setState(5);
        appInfo.setProgress(100);
        appInfo.setGameSize(responseInfo.result.length());
        appInfo.setFakeDownload(responseInfo.result.length());
        AppCache.pushAppInfo(appInfo);
        AppCache.updateAppStatus(appInfo);
        MessageManage.getInstance().sendMessage(0, appInfo);
        MessageManage.getInstance().sendMessage(6, appInfo);
        callBack.onSuccess(responseInfo);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        appInfo.setState(3);
        appInfo.setExceptionMessage(msg);
        AppCache.pushAppInfo(appInfo);
        AppCache.updateAppStatus(appInfo);
        MessageManage.getInstance().sendMessage(1, appInfo);
        callBack.onFailure(error, msg);
    }
}
