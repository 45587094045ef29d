/*
 * Drives BmWebViewActivity under Robolectric, reading loaded URLs from the shadow of the platform
 * WebView inside each SDK WebView. One test follows a deep link to the help page, stacks and
 * closes extra web views, refreshes, and sends off-site links to the browser. The other logs in,
 * opens a game page through PageJumpUtil, and binds the plugin service to read the token.
 */
package com.torvenix.bamenshenqi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.drasalia.basecommonlib.utils.PageJumpUtil;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.sandbox.aidl.PluginModifierService;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.modifier.aidl.IMainAppService;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BmWebViewActivityTest extends AppTest {

    @Test
    public void opensADeepLinkedActivityStacksSubWindowsAndRefreshes() throws InterruptedException {
        Intent intent = new Intent(app, BmWebViewActivity.class).setData(Uri.parse("bm://web?activityId=5"));
        BmWebViewActivity activity = Robolectric.buildActivity(BmWebViewActivity.class, intent).setup().get();
        String page = StandIn.url() + "download/help.html?activityId=5";
        // Loading is not immediate, so getLoadUrl is polled until the deep link's activityId has
        // been carried onto the help page URL.
        Waits.until(() -> page.equals(activity.getLoadUrl()));
        assertEquals(page, lastUrl(activity.getWebViewList().get(0)));

        // Each addWeb grows both the web view list and the container by one view.
        activity.addWeb(StandIn.url() + "download/user-protocol.html");
        assertEquals(2, activity.getWebViewList().size());
        assertEquals(2, activity.getWebViewParentContainer().getChildCount());
        // The refresh reaches the newest view, index 1, as a JavaScript call.
        activity.onRefresh(activity.getRefreshLayout());
        assertEquals("javascript:appAutoRefreshListener()", lastUrl(activity.getWebViewList().get(1)));

        // closeWindow removes that top view from both the list and the container.
        activity.closeWindow();
        assertEquals(1, activity.getWebViewList().size());
        assertEquals(1, activity.getWebViewParentContainer().getChildCount());

        // a link to another site leaves the bridge's web view for the browser
        android.webkit.WebView view = (android.webkit.WebView) activity.getWebViewList().get(0).getView();
        // True means the client handled the URL itself by starting an ACTION_VIEW intent. The
        // page's own URL returns false and stays in the view.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.test/page"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.test/page", browser.getDataString());
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page));
    }

    @Test
    public void anH5GameAndTheModPluginGetTheLoggedInUser() throws Exception {
        NewUser.onLoginScreen("demo", "demo123456");

        // Clears the activities started by the login step, so the next one read is the one the
        // jump starts.
        shadowOf(app).clearNextStartedActivities();
        Bundle game = new Bundle();
        game.putInt("jumpType", 4);
        PageJumpUtil.jumpToPage(app, StandIn.url() + "download/help.html", game);
        Intent web = shadowOf(app).getNextStartedActivity();
        BmWebViewActivity activity = Robolectric.buildActivity(BmWebViewActivity.class, web).setup().get();
        // The logged-in user's outId and username are appended to the page URL.
        String signedIn = StandIn.url() + "download/help.html?outId=10001&username=demo";
        Waits.until(() -> signedIn.equals(activity.getLoadUrl()));

        IMainAppService plugin = IMainAppService.Stub.asInterface(Robolectric.buildService(PluginModifierService.class)
                .create().get().onBind(new Intent("com.torvenix.motifier.plugin")));
        // The plugin's startService callback returns the stored token.
        assertEquals(SPUtils.getTokey(), plugin.onClickCallback("startService"));
    }

    static String lastUrl(WebView web) {
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }
}
