/*
 * Reacts to connectivity broadcasts by resuming downloads after a reconnect and by warning once
 * when Wi-Fi drops. The per-instance update flag stops a connected state from being handled twice
 * in a row. The static isFirstResume lets only one delayed four-second resume be pending at a time
 * across instances. isWifiContinue marks a resume that ran on mobile data only, so a later Wi-Fi
 * connection runs another pass. The disconnect warning stays off after its first toast until a
 * delayed resume finishes.
 */
package com.torvenix.downframework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.torvenix.bamenshenqi.download.utils.BmSetting;
import com.torvenix.downframework.manage.BMDownloadManager;
import com.torvenix.downframework.manage.FileDownloadUICallback;
import com.torvenix.downframework.service.BMDownloadService;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.drasalia.downframework.data.entity.AppInfo;

import java.io.File;
import java.util.List;

public class BMWifiStateReceiver extends BroadcastReceiver {


	private BMDownloadManager downloadManager;
	//断网提示只处理一次的标识
	private static boolean isFirstDisconnect = true;
	//网络连接后是否自动进行下载标识（避免onReceive方法短时间内多次调用）
	private static boolean isFirstResume= true;
	/**
	 * Set true when a connection is handled. Cleared on disconnect, when there is no Wi-Fi info,
	 * and when Wi-Fi returns after a mobile-only resume.
	 */
	private boolean update = false;
	private Toast toast = null;
	boolean isWifiContinue = false;

	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.i("LJW", "--网络状态变化--");
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		final NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null when the Wi-Fi network type is not supported, and then no
		// path below runs.
		if(wifiNetInfo == null){
			update = false;
			return;
		}
		//之前在移动网络下继续过下载，现在wifi又连上了
		if(isWifiContinue && wifiNetInfo.isConnected()){
			isWifiContinue = false;
			// Clearing update lets the connect branch run again, so records skipped on mobile data
			// are now resumed.
			update = false;
		}
		//wifi或移动网络已连接时恢复下载
		if(!update && (wifiNetInfo.isConnected() || (mobileNetInfo != null && mobileNetInfo.isConnected()))){
			Log.i("LJW", "--网络状态变化--网络已连接");
			update = true;
			// A resume is already pending. The flag stays false until the delayed task ends, so
			// broadcasts in that window only set update.
			if (!isFirstResume){
				return;
			}
			synchronized(BMWifiStateReceiver.class) {
				Log.i("LJW", "wifi已连接，开始下载");
				isFirstResume=false;
				//延迟4秒后处理
				new Handler().postDelayed(() -> {
					downloadManager = BMDownloadService.getDownloadManager(context);
					List<AppInfo> downloadInfoList =downloadManager.getDownloadInfoList();
					if(downloadInfoList != null && downloadInfoList.size() > 0){
						for (AppInfo downloadInfo : downloadInfoList) {
							//已安装的不处理
							if (downloadInfo.getAppstatus() == 2) {
								continue;
							}else if(wifiNetInfo.isConnected() || mobileNetInfo==null || !mobileNetInfo.isConnected() || !BmSetting.getIsOnlyWifiDown(context) && downloadInfo.isIs4GDownload()) {
								Log.i("lxy", "time:" + System.currentTimeMillis() + "  ," +downloadInfo.getAppname() + "::::" + downloadInfo.getState());
								// Only records in state 3 or 4 that are not auto-renamed are
								// resumed; all others are left as they are.
								if ((downloadInfo.getState() == 3 || downloadInfo.getState() == 4) && !downloadInfo.isAutoRename()) {
									try {
										// The callback does nothing; FileDownloadUICallback wraps
										// it together with the record.
										RequestCallBack<File> requestCallBack = new RequestCallBack<File>() {

											@Override
											public void onLoading(long total, long current, boolean isUploading) {
											}

											@Override
											public void onSuccess(ResponseInfo<File> responseInfo) {
											}

											@Override
											public void onFailure(HttpException error, String msg) {

											}
										};
										if (downloadInfo.getTaskEntity() != null) {
											downloadInfo.getTaskEntity().setWifiToMobile(false);
										}
										FileDownloadUICallback callback = new FileDownloadUICallback(requestCallBack, downloadInfo);
										downloadManager.resumeDownloadOkhttp(downloadInfo, callback);
									} catch (DbException e) {
										e.printStackTrace();
									}

								}
							}
						}
					}

					//当前仅移动网络连接
					if(!wifiNetInfo.isConnected() && mobileNetInfo != null && mobileNetInfo.isConnected()){
						// Records this mobile-only resume so a later Wi-Fi connection clears
						// update and runs again.
						isWifiContinue = true;
					}
					// Reopens both the resume path and the one-time disconnect warning.
					isFirstResume=true;
					isFirstDisconnect = true;
				},4000);
			}
		} else if(!wifiNetInfo.isConnected()) {//当wifi未连接执行
			Log.i("LJW", "--网络状态变化--网络断开");
			update = false;
			if(!isFirstDisconnect){
				return;
			}
			isFirstDisconnect = false;
			downloadManager = BMDownloadService.getDownloadManager(context);
			List<AppInfo> downloadInfoList =downloadManager.getDownloadInfoList();
			if(downloadInfoList != null && downloadInfoList.size() > 0){
				for (AppInfo appInfo : downloadInfoList) {
					// The first record in state 0, 1 or 2 picks the message from its 4G flag; the
					// loop then stops, so at most one toast is shown.
					if(appInfo.getState() == 2 || appInfo.getState() == 1 || appInfo.getState() == 0){
						if (appInfo.isIs4GDownload()){
							showToast(context,"网络已断开，已为您暂停下载");
							break;
						}else{
							showToast(context,"wifi已断开，已为您暂停下载");
							break;
						}
					}
				}
			}
			Log.i("LJW", "wifi已断开，已为您暂停下载1111");
		}
	}

	/**
	 * Reuses a single Toast per receiver, so a repeat call replaces the text instead of queuing
	 * another toast.
	 */
	private void showToast(Context context, String msg) {
		if(toast != null){
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}else{
			toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
