/*
 * Bound service that hands its IMainAppService binder to clients that bind with the expected
 * action. getNetData stores the caller's result listener and turns request strings into Handler
 * messages. Message 103 downloads a file on a new thread and reports progress through the listener
 * as "id##status##path", while 104 and 105 call the reporting methods. startTime and id are shared
 * state that persists across calls.
 */
package com.lanberix.assistant.sandbox.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.modifier.aidl.IMainAppService;
import com.modifier.aidl.IResultListener;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.http.BmReqLogInterceptor;
import com.drasalia.basecommonlib.utils.BmLog;
import com.drasalia.basecommonlib.utils.CheckVersionUtil;
import com.drasalia.basecommonlib.utils.DataPreferencesUtils;
import com.drasalia.basecommonlib.download.utils.SystemUserCache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/**
 * 拉起插件服务
 */
public class PluginModifierService extends Service {

    /**
     * Holds the listener from the most recent getNetData call; each call replaces it, so results
     * from an earlier download go to whichever listener came last.
     */
    private IResultListener resultListener;
    /**
     * Only a bind with exactly this action returns the binder; any other action gets null and so
     * no interface.
     */
    private String serviceInterFilter = "com.torvenix.motifier.plugin";
    /**
     * Seconds since the epoch, with 0 meaning no start time has been recorded.
     */
    private long startTime;
    private long usageTime;
    /**
     * Only ever reset to 0 in this class; ReportOpen does its work only while it is 0.
     */
    private int id;

    @Override
    public IBinder onBind(Intent intent) {
        if (serviceInterFilter.equals(intent.getAction())) {
            return mIBinder_CACULATE_ADD;
        } else {
            return null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Does nothing when no listener is registered; a RemoteException from the client propagates to
     * the caller.
     */
    private void resultBack(String action, String msg) throws RemoteException {
        if (resultListener != null) {
            resultListener.netDataCallBack(action, msg);
        }
    }

    private final IBinder mIBinder_CACULATE_ADD = new IMainAppService.Stub() {
        @Override
        public String onClickCallback(String action) {
            // "startService" returns the cached system user token, "download" only logs, and every
            // other action returns null.
            switch (action) {
                case "download":
                    BmLog.e("TAG", "……download ……");
                    break;
                case "startService":
                    BmLog.e("TAG", "……startService ……");
                    SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
                    return systemUserCache.token;
            }
            return null;
        }

        @Override
        public void getNetData(String buyEb, IResultListener back) throws RemoteException {
            resultListener = back;
            // Any string containing "##" is treated as a download request and passed whole to the
            // handler.
            if (buyEb.contains("##")) {
                Message message = new Message();
                message.obj = buyEb;
                message.what = 103;
                handler.sendMessage(message);
            } else {
                switch (buyEb) {
                    case "modList":
                        handler.sendEmptyMessage(101);
                        break;
                    case "modblacklist":
                        handler.sendEmptyMessage(102);
                        break;
                    case "jiasuinit":
                        // Resets both pieces of shared state before requesting the open report.
                        startTime = 0;
                        id = 0;
                        handler.sendEmptyMessage(104);
                        break;
                    case "jia_start":
                        // Elapsed seconds since the first recorded start. For example, with
                        // startTime 1000 and now at 1,060,000 ms, usageTime is 1060 - 1000 = 60.
                        // When startTime is 0 nothing is computed, and startTime is not cleared
                        // afterwards.
                        if (startTime != 0) {
                            long now = System.currentTimeMillis();
                            usageTime = now / 1000 - startTime;
                            handler.sendEmptyMessage(105);
                        }
                        break;
                    case "jia_stop":
                        // The start time is set only if unset, so the earliest stop, add or sub
                        // time stays in place until "jiasuinit" resets it.
                        if (startTime == 0) {
                            startTime = System.currentTimeMillis() / 1000;
                        }
                        break;
                    case "jia_add":
                    case "jia_sub":
                        if (id == 0) {
                            handler.sendEmptyMessage(104);
                        }
                        if (startTime == 0) {
                            startTime = System.currentTimeMillis() / 1000;
                        }
                        break;
                }
            }
        }

        @Override
        public String queryWork(int i, String s) throws RemoteException {
            return null;
        }

        @Override
        public void sendStartSuccess(String s) throws RemoteException {

        }
    };
    /**
     * Created without an explicit Looper, so it uses the Looper of the thread that builds the
     * service, which for a Service is the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    // message format: id##url##targetPath
                    String msgBack = (String) msg.obj;
                    // Network and file work run on a separate thread so the handler's thread is
                    // not blocked.
                    new Thread(() -> {
                        String[] params = msgBack.split("##");
                        // A request with fewer than three parts is dropped without any callback.
                        // For "7##<url>##<path>", the id is 7.
                        if (params.length < 3) return;
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            URL url = new URL(params[1]);
                            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                            httpURLConnection.getContentLength();
                            // Status 1 is sent before the response code is read, to signal that
                            // the download has started.
                            resultBack("modListAppDownload", params[0] + "##1##" + params[2]);
                            int code = httpURLConnection.getResponseCode();
                            // Only HTTP 200 writes the file, and 200 is reported after the flush;
                            // any other code is reported as 400.
                            if (code == HttpURLConnection.HTTP_OK) {
                                fos = new FileOutputStream(params[2]);
                                byte[] bytes = new byte[1024];
                                is = httpURLConnection.getInputStream();
                                int numRead;
                                while ((numRead = is.read(bytes)) != -1) {
                                    fos.write(bytes, 0, numRead);
                                }
                                fos.flush();
                                resultBack("modListAppDownload", params[0] + "##200##" + params[2]);
                            } else {
                                resultBack("modListAppDownload", params[0] + "##400##" + params[2]);
                            }
                        } catch (Exception e) {
                            try {
                                resultBack("modListAppDownload", params[0] + "##400##" + params[2]);
                            } catch (RemoteException remoteException) {
                                remoteException.printStackTrace();
                            }
                        } finally {

                            // Both streams are closed in finally whether the copy succeeded or
                            // not.
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                    break;
                case 104:
                    ReportOpen();
                    break;
                case 105:
                    ReportTime();
                    break;
            }
        }
    };

    private void ReportTime() {
    }

    private void ReportOpen() {
        // Returns early once id is non-zero.
        if (id != 0) return;
        new OkHttpClient.Builder().addInterceptor(new BmReqLogInterceptor()).build();
        FormBody body = new FormBody.Builder().add("platformId", String.valueOf(6)).
                add("productId", String.valueOf(BmConstant.PRODUCT_ID)).
                add("statisticsNo", CheckVersionUtil.getStatistical(PluginModifierService.this)).add("terminal", "android").
                add("appId", TextUtils.isEmpty(DataPreferencesUtils.getString("shaheAppId")) ? "0" : DataPreferencesUtils.getString("shaheAppId")).
                build();
    }

}
