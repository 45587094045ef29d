/*
 * Keeps the download records in AppCache in step with package add, remove and replace broadcasts,
 * and reports each change over EventBus. An add is handled at once: matching records get app
 * status 2. A removal is delayed one second on the handler. Android sends REMOVED, then ADDED,
 * then REPLACED when an app is updated, so the delay lets REPLACED set isReplace and cancel the
 * pending removal. Pair register with unregister; unregister also drops any removal still waiting.
 */
package com.torvenix.downframework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.ApkUninstallReportEvent;
import com.torvenix.downframework.data.entity.InstallAcceleratorEvent;
import com.torvenix.downframework.data.entity.InstallAppEvent;
import com.torvenix.downframework.data.entity.InstallRyEvent;
import com.torvenix.downframework.data.entity.InstallSandboxEvent;
import com.torvenix.downframework.data.entity.MODLocalAddAppEvent;
import com.torvenix.downframework.data.entity.UnInstallAppEvent;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.download.utils.ACache;
import com.drasalia.basecommonlib.forum.event.NotifyProgressEvent;
import com.drasalia.downframework.data.entity.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class BMPackageReceiver extends BroadcastReceiver {

    /**
     * A single flag, so one replace broadcast cancels only the next removal message that is
     * handled.
     */
    private boolean isReplace = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            if (intent == null || intent.getData() == null) return;
            // For a package: URI the scheme-specific part is the package name.
            String pkgName = intent.getData().getSchemeSpecificPart();
            if (!TextUtils.isEmpty(pkgName)) {
                // 更新已安装应用的状态
                ConcurrentHashMap<Integer, AppInfo> downloadInfoMap = (ConcurrentHashMap<Integer, AppInfo>) AppCache.getCache();
                // The loop runs over a snapshot of the cache values, not over the live map.
                List<AppInfo> infoList = new ArrayList(downloadInfoMap.values());
                for (int i=0,len=infoList.size();i<len;i++){
                    AppInfo info = infoList.get(i);
                    if(info.getApppackagename()!=null&&info.getApppackagename().equals(pkgName)){
                        // Posted for every matching record, even one already at status 2. The
                        // cache write and progress event happen only when the status actually
                        // changes.
                        EventBus.getDefault().post(new InstallAppEvent(info));
                        if (info.getAppstatus() != 2){
                            info.setAppstatus(2);
                            AppCache.pushAppInfo(info);
                            AppCache.updateAppStatus(info);
                            EventBus.getDefault().postSticky(new NotifyProgressEvent(info));
                        }
                    }
                }
                // 加速器安装
                if (TextUtils.equals(BmConstants.GA_PACKAGENAME,pkgName)) {
                    EventBus.getDefault().post(new InstallAcceleratorEvent(true));
                }

                // 沙盒安装
                if (TextUtils.equals("com.virtual.aibox",pkgName)) {
                    EventBus.getDefault().post(new InstallSandboxEvent(true));
                }

                // Posted for every non-empty added package, whether or not a record matched.
                EventBus.getDefault().post(new InstallRyEvent(true));
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            if (intent == null || intent.getData() == null) return;
            Message message = handler.obtainMessage();
            message.obj = intent.getData().getSchemeSpecificPart();
            // The one-second delay gives a REPLACED broadcast time to arrive before this removal
            // is handled.
            handler.sendMessageDelayed(message,1000);
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            isReplace = true;
        }
    }

    /**
     * Bound to the Looper of the thread that builds the receiver, so that thread must have one,
     * such as the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String pkgName = (String) msg.obj;
            // 覆盖安装时忽略卸载广播
            if (isReplace){
                isReplace = false;
                return;
            }
            if (!TextUtils.isEmpty(pkgName)){
                ACache mCache;
                File file=new File(AppCache.strACachePath);
                // The uninstall report is posted only when the cache directory exists.
                if (file.exists()) {
                    mCache = ACache.Companion.get(file);
                    String gameInfoBeanStr = mCache.getAsString(pkgName);
                    EventBus.getDefault().post(new ApkUninstallReportEvent(gameInfoBeanStr,pkgName));
                }

                // 清除已卸载应用的下载记录
                ConcurrentHashMap<Integer, AppInfo> downloadInfoMap = (ConcurrentHashMap<Integer, AppInfo>) AppCache.getCache();
                List<AppInfo> infoList = new ArrayList(downloadInfoMap.values());
                boolean ifIsMod=false;
                for (int i=0,len=infoList.size();i<len;i++){
                    AppInfo info = infoList.get(i);
                    // A record is cleared only if its package matches, its sign is "0", it is not
                    // a speed edition, and it either has mod list id 0 or a state other than 5.
                    // For example, mod list id 12 with state 5 is kept.
                    if (info.getApppackagename()!=null&&info.getApppackagename().equals(pkgName)  &&
                            (info.getModListId()==0 || (info.getModListId()!=0&&info.getState()!=5)) &&
                            !info.getHasSpeedEdition() &&
                            "0".equals(info.getSign())){
                        AppCache.deleteDownloadInfo(info);
                        // State -1, sent in the sticky progress event, tells subscribers the
                        // record is gone.
                        info.setState(-1);
                        EventBus.getDefault().postSticky(new NotifyProgressEvent(info));
                        EventBus.getDefault().post(new UnInstallAppEvent(info));
                        // Set once any record is cleared.
                        ifIsMod=true;
                    }
                }
                // Also posted when matching records exist but every one of them failed a condition
                // and was kept.
                if (!ifIsMod){
                    // 未匹配到下载记录
                    EventBus.getDefault().post(new MODLocalAddAppEvent(pkgName));
                }
                // 加速器卸载
                if (TextUtils.equals(BmConstants.GA_PACKAGENAME,pkgName)) {
                    EventBus.getDefault().post(new InstallAcceleratorEvent(false));
                }

            }
        }
    };

    public IntentFilter getIntentFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        myIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        myIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry package: URIs, so without this scheme the filter would match
        // none of them.
        myIntentFilter.addDataScheme("package");
        return myIntentFilter;
    }

    public void register(Context context){
        context.registerReceiver(this,getIntentFilter());
    }

    public void unregister(Context context){
        context.unregisterReceiver(this);
        // Clears delayed removals so none of them run after the receiver is unregistered.
        handler.removeCallbacksAndMessages(null);
    }

}
