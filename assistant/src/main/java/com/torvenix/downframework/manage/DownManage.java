package com.torvenix.downframework.manage;

import android.content.Context;

import com.drasalia.basecommonlib.utils.BMToast;
import com.drasalia.downframework.data.entity.AppInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils;
import com.torvenix.bamenshenqi.download.utils.BmSetting;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.service.BMDownloadService;

import java.io.File;

/**
 * Starts the download of a record after the network checks: none at all is refused; with
 * isCheckNetwork, a download off Wi-Fi while Wi-Fi-only is set waits (state 4) for
 * BMWifiStateReceiver to go on with it.
 */
public class DownManage {

    private static final DownManage INSTANCE = new DownManage();

    private DownManage() {
    }

    public static DownManage getInstance() {
        return INSTANCE;
    }

    public void down(Context context, AppInfo info, boolean isCheckNetwork) {
        if (context == null || info == null) {
            return;
        }
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            BMToast.show(context, "网络还没准备好，请先连接网络");
            return;
        }
        if (isCheckNetwork && !BmNetWorkUtils.isWifiConnected() && BmSetting.getIsOnlyWifiDown(context)
                && !info.isIs4GDownload()) {
            info.setState(4);
            AppCache.pushAppInfo(info);
            AppCache.updateAppStatus(info);
            MessageManage.getInstance().sendMessage(0, info);
            BMToast.show(context, "已开启仅WIFI下载，连接WIFI后将继续下载");
            return;
        }
        BMDownloadService.getDownloadManager(context).addNewDownload(info,
                new FileDownloadUICallback(new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // the record and the screens heard it from FileDownloadUICallback
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        info.setToastMessage("下载失败：" + msg);
                        MessageManage.getInstance().sendMessage(7, info);
                    }
                }, info));
    }
}
