/*
 * Keeps one OkHttpDownUtil per string key for as long as the service lives and exposes it through
 * a local binder. Bound clients cast the returned IBinder to DownloadBind, attach a listener for a
 * key, then call startDownload with the same key to act on that download's current state.
 */
package com.lanberix.assistant.sevice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.utils.OkHttpDownUtil;

import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {
    /**
     * The same binder instance is returned to every client, so all of them share downUtilMap.
     */
    DownloadBind bind = new DownloadBind();
    private final Map<String, OkHttpDownUtil> downUtilMap = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return bind;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class DownloadBind extends Binder {
        /**
         * Creates and caches a helper the first time a key is used and returns that same instance
         * on later calls; entries are never removed here.
         */
        public OkHttpDownUtil getDownloadUtil(String key) {
            OkHttpDownUtil downloadUtil = null;
            if (downUtilMap.containsKey(key)) {
                downloadUtil = downUtilMap.get(key);
            } else {
                downloadUtil = new OkHttpDownUtil();
                downUtilMap.put(key, downloadUtil);
            }
            return downloadUtil;
        }

        public void setDownloadListener(String key, OkHttpDownUtil.HttpDownListener downloadListener, int position) {
            OkHttpDownUtil downloadUtil = getDownloadUtil(key);
            downloadUtil.setDownloadListener(downloadListener);
            downloadUtil.setLength(key, position);
            ALog.i("==========================设置下载监听");
        }

        public void startDownload(String key) {
            OkHttpDownUtil downloadUtil = getDownloadUtil(key);
            ALog.e("==========================执行下载逻辑 " + downloadUtil.downloadState);
            // States 0 and 3 both issue a new request, 1 calls stop and 2 calls resume; any other
            // value does nothing.
            if (downloadUtil.downloadState == 0) {
                downloadUtil.getRenewalDownRequest(key);
            } else if (downloadUtil.downloadState == 1) {
                downloadUtil.stop();
            } else if (downloadUtil.downloadState == 2) {
                downloadUtil.resume();
            } else if (downloadUtil.downloadState == 3) {
                downloadUtil.getRenewalDownRequest(key);
            }
        }

        public void removeDownloadListener(String key) {
            ALog.i("==========================移除下载监听 ");
            getDownloadUtil(key).removeDownloadListener();
        }
    }
}
