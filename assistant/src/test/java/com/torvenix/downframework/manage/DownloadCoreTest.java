/*
 * Downloads game-demo.apk through DownManage, then exercises the other download paths on the same
 * file: resuming a cut file through BMDownloadService, fetching a damaged one again through
 * RestartDownloadUtils, and deleting it from AppCache. A second test covers a failing URL. onWifi
 * must run first, since it sets the active network for these downloads. Each path is watched
 * through the AppInfo's state, with 5 finished and 3 failed.
 */
package com.torvenix.downframework.manage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drasalia.downframework.data.entity.AppInfo;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.service.BMDownloadService;
import com.torvenix.downframework.utils.RestartDownloadUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

public class DownloadCoreTest extends AppTest {

    @Test
    public void downloadsResumesDownloadsAgainAndDeletes() throws Exception {
        onWifi();
        AppInfo info = new AppInfo();
        info.setAppid(7);
        info.setAppname("demo");
        info.setDownloadUrl(StandIn.url() + "download/game-demo.apk");

        DownManage.getInstance().down(app, info, true);
        // down runs in the background and updates this same AppInfo, so the test polls its state.
        Waits.until(() -> info.getState() == 5);
        File apk = new File(info.getApksavedpath());
        byte[] whole = Files.readAllBytes(apk.toPath());
        assertEquals(4096, whole.length);

        // a download stopped after 1000 bytes goes on from there
        try (RandomAccessFile cut = new RandomAccessFile(apk, "rw")) {
            cut.setLength(1000);
        }
        info.setState(1);
        // The callbacks are left empty because the test follows the AppInfo's state, not these
        // calls.
        BMDownloadService.getDownloadManager(app).resumeDownloadOkhttp(info, new FileDownloadUICallback(new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        }, info));
        Waits.until(() -> info.getState() == 5);
        // Byte equality shows the resume kept the first 1000 bytes and appended the remaining
        // 3096.
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));

        // a damaged package is fetched whole again
        try (RandomAccessFile cut = new RandomAccessFile(apk, "rw")) {
            // A 10-byte file counts as damaged. The wait checks that the full 4096 bytes came
            // back, not just that the state reached 5.
            cut.setLength(10);
        }
        RestartDownloadUtils.INSTANCE.redownload(app, info);
        Waits.until(() -> info.getState() == 5 && apk.length() == 4096);

        // Deleting removes both the file on disk and the cache entry for id 7.
        AppCache.deleteDownloadInfo(info);
        assertFalse(apk.exists());
        assertFalse(AppCache.isContainId(7));
    }

    @Test
    public void aFailedDownloadIsToldAfterTheScreensLeft() throws InterruptedException {
        onWifi();
        // Released before the download, so the failure is handled with MessageManage released, and
        // the test sees it as a toast.
        MessageManage.getInstance().release();
        AppInfo info = new AppInfo();
        info.setAppid(8);
        // A path the StandIn server does not serve, so the download ends in state 3 and the cached
        // record shows the same.
        info.setDownloadUrl(StandIn.url() + "download/no-such.apk");

        DownManage.getInstance().down(app, info, true);
        Waits.until(() -> info.getState() == 3 && ShadowToast.getLatestToast() != null);
        assertEquals(3, AppCache.getAppInfoById(8).getState());
    }

    /**
     * Downloads here start only with a connected network. This makes wifi the active network.
     */
    private void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }
}
