/*
 * Drives ConnectCustomerActivity's customer-service entry with a chat app's package registered in
 * the shadow package manager. The first tap shows a notice dialog; ticking its checkbox and
 * confirming starts the chat intent. A second tap goes straight to the chat, and the latest dialog
 * is still the same object. A tap on the help entry then opens ProtocolWebViewActivity with
 * USER_HELP_URL in its "url" extra.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;

import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ConnectCustomerActivityTest extends AppTest {

    @Test
    public void theQQNoticeLeadsToTheSupportChatAndHelpOpensTheHelpPage() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package is registered before the activity is built, so it is already installed when
        // the entry is tapped.
        shadowOf(app.getPackageManager()).installPackage(qq);
        ConnectCustomerActivity activity = Robolectric.buildActivity(ConnectCustomerActivity.class).setup().get();

        // taps closer than 500 ms apart count as one (ClickFilter)
        Thread.sleep(500);
        activity.findViewById(R.id.ll_qq_custem_service).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        ((CheckBox) notice.findViewById(R.id.cb_brand)).setChecked(true);
        notice.findViewById(R.id.tv_right).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1234567890", chat.getDataString());

        // "don't remind" was ticked: the next time goes straight to the chat
        Thread.sleep(500);
        // Runs the work the previous tap posted to the main thread before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_qq_custem_service).performClick();
        // The latest dialog is still the first notice, so this tap created no new one.
        assertEquals(notice, ShadowDialog.getLatestDialog());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1234567890", shadowOf(app).getNextStartedActivity().getDataString());

        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_user_help).performClick();
        // The help page start is read from the activity's shadow, while the chat intent was read
        // from the application's.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolWebViewActivity.USER_HELP_URL, help.getStringExtra("url"));
    }
}
