package com.torvenix.bamenshenqi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BmWebViewActivityTest extends AppTest {

    @Test
    public void opensADeepLinkedActivityStacksSubWindowsAndRefreshes() throws InterruptedException {
        Intent intent = new Intent(app, BmWebViewActivity.class).setData(Uri.parse("bm://web?activityId=5"));
        BmWebViewActivity activity = Robolectric.buildActivity(BmWebViewActivity.class, intent).setup().get();
        String page = StandIn.url() + "download/help.html?activityId=5";
        Waits.until(() -> page.equals(activity.getLoadUrl()));
        assertEquals(page, lastUrl(activity.getWebViewList().get(0)));

        activity.addWeb(StandIn.url() + "download/user-protocol.html");
        assertEquals(2, activity.getWebViewList().size());
        assertEquals(2, activity.getWebViewParentContainer().getChildCount());
        activity.onRefresh(activity.getRefreshLayout());
        assertEquals("javascript:appAutoRefreshListener()", lastUrl(activity.getWebViewList().get(1)));

        activity.closeWindow();
        assertEquals(1, activity.getWebViewList().size());
        assertEquals(1, activity.getWebViewParentContainer().getChildCount());
    }

    @Test
    public void loadsTheSignedInAddressOfAnH5Game() throws InterruptedException {
        Intent intent = new Intent(app, BmWebViewActivity.class)
                .putExtra("userId_url", StandIn.url() + "download/help.html")
                .putExtra("out_id", 99L)
                .putExtra("username", "tom")
                .putExtra("jumpType", 4);
        BmWebViewActivity activity = Robolectric.buildActivity(BmWebViewActivity.class, intent).setup().get();
        Waits.until(() -> (StandIn.url() + "download/help.html?outId=99&username=tom").equals(activity.getLoadUrl()));
    }

    static String lastUrl(WebView web) {
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }
}
