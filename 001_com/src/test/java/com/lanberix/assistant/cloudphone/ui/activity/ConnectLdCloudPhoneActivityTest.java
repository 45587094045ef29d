package com.lanberix.assistant.cloudphone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Bought;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.nortetec.base.SWPlayInfo;
import com.yd.elvetia.gameboxlib.CloudPhoneManager;
import com.yd.elvetia.gameboxlib.NewDeviceControlImplTest;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import elvetia.gamebox.MciSdkView;

import java.util.concurrent.TimeUnit;

public class ConnectLdCloudPhoneActivityTest extends AppTest {

    private int userId;

    private ConnectLdCloudPhoneActivity connect() throws InterruptedException {
        userId = NewUser.login("ldphone01").getUserDetail().getUserId();
        CloudPhoneInfo.ContentBean phone = Bought.phones(11, 1).get(0);
        phone.setDdyOrderInfo(new DdyOrderInfo());
        Intent intent = new Intent(app, ConnectLdCloudPhoneActivity.class).putExtra("contentBean", phone);
        ConnectLdCloudPhoneActivity activity = Robolectric.buildActivity(ConnectLdCloudPhoneActivity.class, intent).setup().get();
        TextView state = activity.findViewById(R.id.tv_connect_state);
        Waits.until(() -> !state.getText().toString().startsWith("正在连接"));
        return activity;
    }

    @Test
    public void theSettingsPanelRebootsThePhoneAndEndsTheSession() throws InterruptedException {
        ConnectLdCloudPhoneActivity activity = connect();

        activity.findViewById(R.id.iv_set_params).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConnectPhoneSetParamsDialog");
        panel.getDialog().findViewById(R.id.ll_reboot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        Waits.until(activity::isFinishing);
    }

    @Test
    public void theExitPromptExitsByItselfAfterEightSeconds() throws InterruptedException {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            ConnectLdCloudPhoneActivity activity = connect();
            activity.onBackPressed();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            clock.advanceTimeBy(8, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void theConnectedPhonePlaysInTheContainerThroughItsMediaManager() throws Exception {
        ConnectLdCloudPhoneActivity activity = connect();
        FrameLayout play = activity.findViewById(R.id.fl_cloud_phone_play);
        // The type-5 manager takes the device from its connect token and streams it into the container.
        Waits.until(() -> play.getChildCount() > 0 && play.getChildAt(0) instanceof MciSdkView);
        // The state line tells what the player reports: here, that the device's player library is not loaded.
        TextView state = activity.findViewById(R.id.tv_connect_state);
        Waits.until(() -> state.getText().toString().contains("10005"));
        // The player was configured with the control server of the order's device token: this
        // machine's device control channel.
        SWPlayInfo info = NewDeviceControlImplTest.playInfo(CloudPhoneManager.getInstance(app).getDeviceControl());
        assertEquals("127.0.0.1:" + StandIn.server().controlPort(), info.getControlIp() + ":" + info.getControlPort());
        // and with the session of that token, for this user
        String token = CloudPhoneManager.getInstance(app).getDeviceInfo().getToken();
        assertEquals(new JSONObject(token).getString("sessionId"), info.getSessionId());
        assertEquals(userId, info.getUserId());
        // A nav key now reaches the session, and closing the screen stops it.
        activity.findViewById(R.id.tv_nav_back).performClick();
        activity.finish();
    }
}
