package com.torvenix.bamenshenqi.mvp.ui.activity.download;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.drasalia.downframework.data.entity.AppInfo;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downloadframework.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class DownloadManagerActivityTest extends AppTest {

    @Test
    public void downloadsTheAppOfItsExtrasAndListsIt() throws InterruptedException {
        Intent intent = new Intent(app, DownloadManagerActivity.class)
                .putExtra("isWebViewDownload", true)
                .putExtra("downloadUrl", StandIn.url() + "download/game-demo.apk")
                .putExtra("appName", "demo")
                .putExtra("appId", 42L)
                .putExtra("packageName", "com.example.demo")
                .putExtra("versionCode", "3");
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class, intent).setup().get();

        Waits.until(() -> AppCache.isContainId(42) && AppCache.getAppInfoById(42).getState() == 5);
        AppInfo info = AppCache.getAppInfoById(42);
        assertEquals(3, info.getVersioncode());
        assertEquals(4096, new File(info.getApksavedpath()).length());
        ListView list = activity.findViewById(R.id.download_list);
        Waits.until(() -> list.getAdapter().getCount() == 1);
    }
}
