/*
 * Uploads files recorded in the local upload table, running one upload at a time through the
 * UploadHelper singleton. onStartCommand looks up the entity by its "key" extra and either starts
 * it or queues the key in BmConstant.sKeyList. upload computes the file's MD5 on a worker thread,
 * then hops back through handler to attach matching app info and call requestFileUpload. Progress
 * is posted on EventBus as percentage steps; each outcome callback clears uploading and, 500 ms
 * later, execNext starts the first queued key. A MultiPartUploadEvent also starts an upload
 * directly.
 */
package com.lanberix.assistant.cloudphone.ui.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSS;
import com.blankj.utilcode.util.EncryptUtils;
import com.zalrezo.ddysdk.ddyobs.ObsContract;
import com.zalrezo.ddysdk.ddyobs.UploadHelper;
import com.example.arouter.ArouterApplcation;
import com.lanberix.assistant.cloudphone.data.FileUploadEntity;
import com.lanberix.assistant.cloudphone.data.event.MultiPartUploadEvent;
import com.lanberix.assistant.cloudphone.db.BamenDBManager;
import com.lanberix.assistant.cloudphone.db.FileUploadEntityDao;
import com.lanberix.assistant.cloudphone.mvp.contract.FileUploadContract;
import com.lanberix.assistant.cloudphone.mvp.presenter.FileUploadPresenter;
import com.lanberix.assistant.cloudphone.util.FileUtils;
import com.uber.autodispose.AutoDisposeConverter;
import com.drasalia.basecommonlib.constant.BmConstant;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs one upload at a time. uploading marks an upload in flight; further keys wait in
 * BmConstant.sKeyList and are picked up by execNext.
 */
public class UploadService extends Service implements FileUploadContract.View {
    /**
     * Last percentage posted to subscribers; the progress listener skips callbacks that yield the
     * same value, and onFail stores it as the entity's progress.
     */
    private int uploadProgress = 0;
    /**
     * Set by upload and cleared by the missing-file branch or any outcome callback; while true,
     * onStartCommand only queues keys.
     */
    private boolean uploading;
    /**
     * Created with the service, so posted work runs on the service's main thread; used both to
     * return from the MD5 thread and to delay execNext.
     */
    private Handler handler = new Handler();
    private OSS oss;
    /**
     * Assigned in onCreate; every lookup and insertOrReplace below depends on that having run
     * first.
     */
    private FileUploadEntityDao fileUploadEntityDao;

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed for multiPartUploadEvent to be delivered; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        fileUploadEntityDao = BamenDBManager.getInstance().getDaoSession().getFileUploadEntityDao();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // With START_STICKY the system may restart the service with a null intent; such a start
        // does nothing.
        if (intent == null) return START_STICKY;
        FileUploadPresenter presenter = new FileUploadPresenter();
        presenter.attachView(this);
        String key = intent.getStringExtra("key");
        if (TextUtils.isEmpty(key)) return START_STICKY;
        // Null when no row has this key, in which case the start is ignored.
        FileUploadEntity fileUploadEntity = fileUploadEntityDao.queryBuilder().where(FileUploadEntityDao.Properties.Key.eq(key)).unique();
        if (fileUploadEntity == null) return START_STICKY;
        // While another upload is running the key is only queued, once per key.
        if (uploading) {
            if (!BmConstant.sKeyList.contains(key))
                BmConstant.sKeyList.add(key);
        } else {
            Toast.makeText(ArouterApplcation.getInstance(), "正在上传中", Toast.LENGTH_SHORT).show();
            uploadProgress = 0;
            upload(fileUploadEntity);
        }
        return START_STICKY;
    }

    private void upload(FileUploadEntity fileUploadEntity) {
        // Starts from the stored percentage, so a resumed upload does not re-post the value it
        // already reached.
        uploadProgress = (int) fileUploadEntity.getCurrentProgress();
        uploading = true;
        fileUploadEntity.setFailed(false);
        File file = new File(fileUploadEntity.getFilePath());
        // A missing file is marked failed, saved and posted, and the queue advances at once rather
        // than after the 500 ms delay used by the callbacks.
        if (!file.exists()) {
            Toast.makeText(ArouterApplcation.getInstance(), "文件不存在", Toast.LENGTH_SHORT).show();
            uploadProgress = 0;
            uploading = false;
            fileUploadEntity.setFailed(true);
            fileUploadEntityDao.insertOrReplace(fileUploadEntity);
            EventBus.getDefault().post(fileUploadEntity);
            execNext(fileUploadEntity);
            return;
        }
        // The listener is set on a shared singleton, so each call to upload replaces the previous
        // one; l1 is used as bytes done and l2 as total bytes.
        UploadHelper.getInstance().setOnUploadListener((s, l1, l2, l3) -> {
            Log.d("onUploadListener", "s:" + s + ",l1:" + l1 + ",l2:" + l2 + ",l3:" + l3);
            // Example: l1 = 5,000,000 and l2 = 20,000,000 give 25.
            int currentProgress = (int) (l1 * 100 / l2);
            if (uploadProgress == currentProgress) return;
            // Example: a 10 MB file posts 36 and 40 but skips 37 to 39; a 30 MB file posts every
            // even value; 60 MB and above post every change.
            if (l2 < 20 * 1024 * 1024) {//文件小于20m时，每4%更新一次
                if (currentProgress % 4 != 0) return;
            } else if (l2 < 60 * 1024 * 1024) {//文件大于20m小于60m时，每2%更新一次
                if (currentProgress % 2 != 0) return;
            }
            //大于60m时，1%更新一次
            fileUploadEntity.setCurrentProgress(currentProgress);
            fileUploadEntity.setFailed(false);
            uploadProgress = currentProgress;
            // Progress is only posted here, not written to the database; rows are saved on
            // failure, success or a missing file.
            EventBus.getDefault().post(fileUploadEntity);
        });
        // Hashing reads the whole file, so it runs off the main thread; the rest continues on
        // handler.
        new Thread(() -> {
        String md5 = EncryptUtils.encryptMD5File2String(fileUploadEntity.getFilePath());
        handler.post(() -> {
        Drawable drawable = null;
        String appinfo = "";
        PackageManager packageManager = getPackageManager();
        // If the file path equals an installed package's publicSourceDir, that app's icon and
        // package name go with the upload; otherwise drawable stays null and appinfo empty.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos.size() > 0) {
            for (PackageInfo packageInfo : packageInfos) {
                if (TextUtils.isEmpty(packageInfo.applicationInfo.publicSourceDir)) continue;
                // The loop does not break, so if several packages share this path the last match
                // supplies the icon and package name.
                if (packageInfo.applicationInfo.publicSourceDir.equals(fileUploadEntity.getFilePath())) {
                    drawable = packageInfo.applicationInfo.loadIcon(packageManager);
                    appinfo = "{\"package_name\":\"" + packageInfo.packageName + "\"}";
                }
            }
        }
        // Exactly one of the three callbacks below ends the upload; each resets uploadProgress and
        // uploading before scheduling execNext.
        UploadHelper.getInstance().requestFileUpload(BmConstant.UCID, md5, fileUploadEntity.getFileName(), fileUploadEntity.getFilePath(), FileUtils.getFileLength(file), appinfo, fileUploadEntity.getIsApkFile(), drawable, new ObsContract.UploadCallback<String>() {
            @Override
            public void onCancel(String s) {
                // A cancel neither saves nor posts the entity, so its stored progress and failed
                // flag stay as they were.
                uploadProgress = 0;
                uploading = false;
                handler.postDelayed(() -> {
                    execNext(fileUploadEntity);
                }, 500);
            }

            @Override
            public void onFail(String s, int i, String s1) {
                Log.d("上传失败", "code:" + i + "，message:" + s1);
                // Keeps the last posted percentage; for example an upload that reached 48 is saved
                // at 48 and can resume from there.
                fileUploadEntity.setCurrentProgress(uploadProgress);
                fileUploadEntity.setFailed(true);
                fileUploadEntityDao.insertOrReplace(fileUploadEntity);
                EventBus.getDefault().post(fileUploadEntity);
                uploadProgress = 0;
                uploading = false;
                handler.postDelayed(() -> {
                    execNext(fileUploadEntity);
                }, 500);
            }

            @Override
            public void onSuccess(String s, String s1) {
                Log.d("上传成功", "md5" + s + "|id" + s1);
                fileUploadEntity.setCurrentProgress(100);
                fileUploadEntity.setFailed(false);
                fileUploadEntity.setFileSize(FileUtils.getFileLength(file));
                // s1 is stored as the cloud path; the log line above treats it as an id.
                fileUploadEntity.setCloudSrcFilePath(s1);
                fileUploadEntityDao.insertOrReplace(fileUploadEntity);
                uploadProgress = 0;
                uploading = false;
                EventBus.getDefault().post(fileUploadEntity);
                String msg = fileUploadEntity.getIsApkFile() ? "上传成功，请前往 云手机-上传管理-安装包 中安装" : "上传成功，请前往 云手机-上传管理-文件 中查看";
                Toast.makeText(ArouterApplcation.getInstance(), msg, Toast.LENGTH_SHORT).show();
                handler.postDelayed(() -> {
                    execNext(fileUploadEntity);
                }, 500);
            }
        });
        });
        }).start();
    }

    /**
     * Drops the finished key, then looks up only the first remaining key; it is uploaded only if
     * its stored current progress is below its total progress, otherwise nothing starts here.
     */
    private void execNext(FileUploadEntity fileUploadEntity) {
        if (BmConstant.sKeyList == null) return;
        BmConstant.sKeyList.remove(fileUploadEntity.getKey());
        if (BmConstant.sKeyList.size() > 0) {
            FileUploadEntity fileUploadEntity1 = fileUploadEntityDao.queryBuilder().where(FileUploadEntityDao.Properties.Key.eq(BmConstant.sKeyList.get(0))).unique();
            if (fileUploadEntity1 != null && fileUploadEntity1.getCurrentProgress() < fileUploadEntity1.getTotalProgress()) {
                upload(fileUploadEntity1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void multiPartUploadEvent(MultiPartUploadEvent event) {
        // Unlike onStartCommand, this does not check uploading or sKeyList before starting.
        upload(event.getFileUploadEntity());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending delayed execNext calls and any MD5 result not yet handled.
        handler.removeCallbacksAndMessages(null);
        uploadProgress = 0;
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }
}
