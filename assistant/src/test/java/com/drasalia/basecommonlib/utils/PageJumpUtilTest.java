package com.drasalia.basecommonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.torvenix.bamenshenqi.mvp.ui.activity.BmWebViewActivity;
import com.zaldetec.kaifaban.guagua.activity.bt.activity.OpenServiceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PageJumpUtilTest extends AppTest {

    @Test
    public void appLinksOpenTheirPageWithTheirParameters() {
        // appId=5 arrives as the string "5", while manage_dataid=12 arrives as an int extra, so
        // each parameter's extra type depends on its name.
        PageJumpUtil.jumpToPage(app, "bm://page.openService?appId=5&manage_dataid=12", null);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenServiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("appId"));
        assertEquals(12, intent.getIntExtra("manage_dataid", 0));
    }

    @Test
    public void unknownPagesAndEmptyAppsGoNowhere() {
        // An unknown page name is reported with the 无此跳转页面 toast.
        PageJumpUtil.jumpToPage(app, "bm://page.nothing", null);
        assertEquals("无此跳转页面", ShadowToast.getTextOfLatestToast());

        // An empty appId counts as no target, so no activity is started.
        PageJumpUtil.jumpToPage(app, "bm://page.openService?appId=", null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webLinksOpenTheWebPageWithThePublicParametersOnlyOnTheAppsHosts() {
        // This stored token is what gets appended as AccessToken for the app's own host.
        SPUtils.put("token", "tk-9");
        String page = StandIn.url() + "page?a=1";

        PageJumpUtil.jumpToPage(app, page, null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BmWebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The public parameters are joined with & because the page already has a query.
        // platformId, productId and terminal have fixed values, and AccessToken is the stored
        // token.
        assertTrue(url, url.startsWith(page + "&platformId=4&productId=38&statisticsNo="));
        assertTrue(url, url.contains("&terminal=android&AccessToken=tk-9&AccessId="));

        // another site gets no token
        PageJumpUtil.jumpToPage(app, "http://h5.test/page?a=1", null);
        assertEquals("http://h5.test/page?a=1", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        Bundle bundle = new Bundle();
        // jumpType 2 in the bundle moves the url to the userId_url extra and passes jumpType
        // along.
        bundle.putInt("jumpType", 2);
        PageJumpUtil.jumpToPage(app, "http://h5.test/user", bundle);
        Intent user = shadowOf(app).getNextStartedActivity();
        assertEquals("http://h5.test/user", user.getStringExtra("userId_url"));
        assertEquals(2, user.getIntExtra("jumpType", 0));
    }
}
