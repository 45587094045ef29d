/*
 * Checks the link launches of TecentUtils and AppUtils, with the chat app's package registered
 * through the shadow package manager by installQq. Without that package the utilities show a toast
 * and start nothing. With it, they start intents that carry group and chat links.
 */
package com.drasalia.basecommonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TecentUtilsTest extends AppTest {

    private void installQq() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The tests need only the package name to be present.
        shadowOf(app.getPackageManager()).installPackage(qq);
    }

    @Test
    public void withoutQqNothingOpens() {
        TecentUtils.INSTANCE.joinQQGroup(app, "k1");

        assertEquals("您还未安装QQ，无法跳转", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void groupAndChatLinksOpenQq() {
        installQq();

        // jumpQQGroup starts from an activity, so its intent is read from that activity's shadow
        // instead of the application's.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.jumpQQGroup(activity, "k1");
        String group = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(group, group.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // The group key k1 ends the link in percent-encoded form inside the url parameter.
        assertTrue(group, group.endsWith("%26k%3Dk1"));

        TecentUtils.addQQFriend("10086");
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10086", chat.getDataString());
        // The chat intent is started from the application context, and it carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chat.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        TecentUtils.addQQFriend("");
        // An empty number opens nothing and shows a toast instead.
        assertEquals("当前无客服", ShadowToast.getTextOfLatestToast());
    }
}
