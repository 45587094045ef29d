/*
 * Calls BMPackageReceiver and BMWifiStateReceiver directly with broadcast intents. It checks how
 * each updates the download records that record() puts in AppCache.
 */
package com.torvenix.downframework.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.drasalia.basecommonlib.forum.event.NotifyProgressEvent;
import com.drasalia.downframework.data.entity.AppInfo;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.utils.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

public class ReceiversTest extends AppTest {

    @Test
    public void anInstalledPackageMarksItsRecordAndAReconnectResumesAWaitingDownload() throws InterruptedException {
        // A finished record (state 5) with the package name that the added-package broadcast
        // names.
        AppInfo installed = record(1, 5);
        installed.setApppackagename("com.example.demo");
        new BMPackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.demo")));
        // The install sets the record's app status to 2 and posts the same AppInfo object as a
        // sticky NotifyProgressEvent.
        assertEquals(2, AppCache.getAppInfoById(1).getAppstatus());
        assertSame(installed, EventBus.getDefault().getStickyEvent(NotifyProgressEvent.class).getObject());

        // State 4 is the waiting state that a wifi-only download enters without wifi.
        AppInfo waiting = record(2, 4);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the wifi type's info and the active network are set, so the receiver finds wifi
        // connected either way it asks.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        new BMWifiStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver's resume runs from the main looper, so up to 4 s of posted and delayed work
        // is run before polling for state 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Waits.until(() -> waiting.getState() == 5);
    }

    /**
     * Sets both the id and the app id to appId. Each record gets its own file under
     * FileUtil.SAVED_PATH, so records never share a path.
     */
    private static AppInfo record(long appId, int state) {
        AppInfo info = new AppInfo();
        info.setAppid(appId);
        info.setId(appId);
        info.setState(state);
        info.setDownloadUrl(StandIn.url() + "download/game-demo.apk");
        info.setApksavedpath(FileUtil.SAVED_PATH + "receivers_" + appId + ".apk");
        AppCache.pushAppInfo(info);
        return info;
    }
}
