/*
 * With the wifi-only setting on and no wifi set up, down leaves the record waiting in state 4
 * without creating a file. initDownStatus then makes a hidden red point visible while that one
 * record sits in AppCache.
 */
package com.torvenix.downframework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.drasalia.downframework.data.entity.AppInfo;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.torvenix.bamenshenqi.download.utils.BmSetting;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.manage.DownManage;

import org.junit.Test;

public class DownUtilTest extends AppTest {

    @Test
    public void onMobileDataAWifiOnlyDownloadWaitsAndLightsTheBadge() {
        BmSetting.setIsOnlyWifiDown(app, true);
        AppInfo info = new AppInfo();
        info.setAppid(9);
        info.setDownloadUrl(StandIn.url() + "download/game-demo.apk");

        DownManage.getInstance().down(app, info, true);
        assertEquals(4, info.getState());
        assertFalse(FileUtil.exists(info.getApksavedpath()));

        View redPoint = new View(app);
        redPoint.setVisibility(View.GONE);
        DownUtil.INSTANCE.initDownStatus(null, null, redPoint);
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        // The waiting record stays in the cache, and it is the only entry there.
        assertEquals(1, AppCache.getCache().size());
    }
}
