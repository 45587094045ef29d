package com.torvenix.downframework.manage;

import android.content.Context;
import android.text.TextUtils;

import com.drasalia.downframework.data.entity.AppInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The downloads of app packages, over OkHttp: each record of AppCache downloads to its
 * apksavedpath, a stopped one resumes from the bytes already saved (HTTP Range), and its progress
 * reaches the screens through the record's FileDownloadUICallback.
 */
public class BMDownloadManager {

    /** The running downloads by app id; a call removed from here was stopped, not failed. */
    private static final Map<Long, Call> RUNNING = new ConcurrentHashMap<>();

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    public BMDownloadManager(Context context) {
        this.context = context.getApplicationContext();
        // the message pump's handler is made on this (the main) thread
        MessageManage.getInstance();
    }

    /** Every download record, the latest first. */
    public List<AppInfo> getDownloadInfoList() {
        List<AppInfo> list = new ArrayList<>(AppCache.getCache().values());
        list.sort((a, b) -> Long.compare(b.getTimeseconds(), a.getTimeseconds()));
        return list;
    }

    public void addNewDownload(AppInfo info, FileDownloadUICallback callback) {
        if (TextUtils.isEmpty(info.getApksavedpath())) {
            info.setApksavedpath(FileUtil.SAVED_PATH + BuildAppInfoBiz.getSaveApkName(info.getAppname(), info.getAppid()) + ".apk");
        }
        if (info.getId() == 0) {
            // a record is known by its id (AppInfo.equals): the app's
            info.setId(info.getAppid());
        }
        if (info.getTimeseconds() == 0) {
            info.setTimeseconds(System.currentTimeMillis());
        }
        stop(info);
        info.setState(0);
        AppCache.pushAppInfo(info);
        AppCache.updateAppStatus(info);
        start(info, callback);
    }

    /** Goes on with a stopped or failed download from the bytes already saved. */
    public void resumeDownloadOkhttp(AppInfo info, FileDownloadUICallback callback) throws DbException {
        if (TextUtils.isEmpty(info.getDownloadUrl()) || TextUtils.isEmpty(info.getApksavedpath())) {
            throw new DbException("no download record for " + info.getAppname());
        }
        stop(info);
        start(info, callback);
    }

    /** Pauses the download (state 1); what was saved stays for a resume. */
    public void stopDownload(AppInfo info) {
        stop(info);
        info.setState(1);
        AppCache.pushAppInfo(info);
        AppCache.updateAppStatus(info);
        MessageManage.getInstance().sendMessage(0, info);
    }

    /** Ends the record's running download, if any, without a word to its callback. */
    public static void stop(AppInfo info) {
        Call call = RUNNING.remove(info.getAppid());
        if (call != null) {
            call.cancel();
        }
    }

    private void start(AppInfo info, FileDownloadUICallback callback) {
        File file = new File(info.getApksavedpath());
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long saved;
        synchronized (RUNNING) {
            saved = file.isFile() ? file.length() : 0;
        }
        Request.Builder request = new Request.Builder().url(info.getDownloadUrl());
        if (saved > 0) {
            request.header("Range", "bytes=" + saved + "-");
        }
        Call call = client.newCall(request.build());
        RUNNING.put(info.getAppid(), call);
        callback.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (RUNNING.remove(info.getAppid(), call)) {
                    callback.onFailure(new HttpException(e), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (r.code() == 416) {
                        // the whole file was saved before
                        finish(call, file, callback);
                        return;
                    }
                    if (!r.isSuccessful() || r.body() == null) {
                        fail(call, callback, new HttpException(r.code(), r.message()));
                        return;
                    }
                    boolean append = r.code() == 206;
                    long done = append ? saved : 0;
                    long total = done + r.body().contentLength();
                    try (InputStream in = r.body().byteStream();
                         FileOutputStream out = open(call, info.getAppid(), file, append)) {
                        byte[] buffer = new byte[16 * 1024];
                        int n;
                        int lastPercent = -1;
                        while ((n = in.read(buffer)) != -1) {
                            synchronized (RUNNING) {
                                checkRunning(call, info.getAppid());
                                out.write(buffer, 0, n);
                            }
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                callback.onLoading(total, done, false);
                            }
                        }
                    }
                    finish(call, file, callback);
                } catch (IOException e) {
                    fail(call, callback, new HttpException(e));
                }
            }
        });
    }

    /** Opens the saved file for a call that still runs; a stopped call gets an IOException. */
    private static FileOutputStream open(Call call, long appid, File file, boolean append) throws IOException {
        synchronized (RUNNING) {
            checkRunning(call, appid);
            return new FileOutputStream(file, append);
        }
    }

    /** Throws for a call that is no longer the record's running one; called holding RUNNING. */
    private static void checkRunning(Call call, long appid) throws IOException {
        if (RUNNING.get(appid) != call) {
            throw new IOException("stopped");
        }
    }

    private void finish(Call call, File file, FileDownloadUICallback callback) {
        if (RUNNING.remove(callback.getAppInfo().getAppid(), call)) {
            callback.onSuccess(new ResponseInfo<>(file, 200));
        }
    }

    private void fail(Call call, FileDownloadUICallback callback, HttpException e) {
        // a stopped download's call is no longer in RUNNING: its end is no failure
        if (RUNNING.remove(callback.getAppInfo().getAppid(), call)) {
            callback.onFailure(e, e.getMessage());
        }
    }
}
