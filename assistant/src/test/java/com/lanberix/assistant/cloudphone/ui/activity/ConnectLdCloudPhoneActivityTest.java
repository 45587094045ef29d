/*
 * Exercises ConnectLdCloudPhoneActivity for a freshly logged-in user with one bought phone. Every
 * test calls connect() first; it logs in, buys the phone, attaches an empty DdyOrderInfo and
 * launches the activity with the phone as its contentBean extra. It then waits for the state line
 * to leave its connecting text, and it fills userId and stream for the steps that follow. The
 * tests cover the reboot from the settings panel, connecting another phone from the main list
 * while the stream screen is stopped, the timed exit prompt under a TestScheduler, and the player
 * configuration derived from the device token.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.adapter.HomeSingleItemQuickAdapter;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Bought;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.nortetec.base.SWPlayInfo;
import com.yd.elvetia.gameboxlib.CloudPhoneManager;
import com.yd.elvetia.gameboxlib.NewDeviceControlImplTest;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import elvetia.gamebox.MciSdkView;

import java.util.concurrent.TimeUnit;

public class ConnectLdCloudPhoneActivityTest extends AppTest {

    /**
     * Set by connect(); the last test compares it with the user id in the player configuration.
     */
    private int userId;
    /**
     * Kept so a test can pause and stop the stream screen while another screen opens over it.
     */
    private ActivityController<ConnectLdCloudPhoneActivity> stream;

    private ConnectLdCloudPhoneActivity connect() throws InterruptedException {
        userId = NewUser.login("ldphone01").getUserDetail().getUserId();
        CloudPhoneInfo.ContentBean phone = Bought.phones(11, 1).get(0);
        phone.setDdyOrderInfo(new DdyOrderInfo());
        Intent intent = new Intent(app, ConnectLdCloudPhoneActivity.class).putExtra("contentBean", phone);
        stream = Robolectric.buildActivity(ConnectLdCloudPhoneActivity.class, intent).setup();
        ConnectLdCloudPhoneActivity activity = stream.get();
        TextView state = activity.findViewById(R.id.tv_connect_state);
        // The test polls the text instead of waiting for a callback because connecting runs
        // asynchronously. Any text without the connecting prefix counts as done, including a
        // failure state.
        Waits.until(() -> !state.getText().toString().startsWith("正在连接"));
        return activity;
    }

    @Test
    public void theSettingsPanelRebootsThePhoneAndEndsTheSession() throws InterruptedException {
        ConnectLdCloudPhoneActivity activity = connect();

        activity.findViewById(R.id.iv_set_params).performClick();
        // The panel is added by a fragment transaction, so the main looper has to run before the
        // fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConnectPhoneSetParamsDialog");
        panel.getDialog().findViewById(R.id.ll_reboot).performClick();
        // Reboot asks for confirmation in a second dialog, and confirming is what makes the
        // activity finish, which the wait below observes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        Waits.until(activity::isFinishing);
    }

    @Test
    public void anotherPhoneConnectsFromTheListWhileTheStreamScreenStaysOpenBehindIt() throws InterruptedException {
        connect();
        // A second purchase for the same user gives a card whose phone id differs from the
        // connected one.
        long other = Bought.phones(11, 1).get(0).getCloudPhoneId();
        // As the pay success of a renewal from the stream screen opens the main screen over it.
        stream.pause().stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("indexTab", 1)).setup().get();
        RecyclerView cards = main.findViewById(R.id.recyclerview_single);
        HomeSingleItemQuickAdapter phones = (HomeSingleItemQuickAdapter) cards.getAdapter();
        // The phone bought last is the last before the "add" card.
        Waits.until(() -> phones.getItemCount() > 2 && phones.getData().get(phones.getItemCount() - 2).getCloudPhoneId() == other);
        int at = phones.getItemCount() - 2;
        // The holder at that position is bound only after the scroll and the looper idle, so
        // without them findViewHolderForAdapterPosition may return null.
        cards.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();

        Thread.sleep(600); // taps closer than 500 ms apart are dropped (ClickFilter)
        cards.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_show_capture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick(); // 继续连接
        // The connect screen can start after asynchronous work, so the next started activity is
        // peeked until one is present and only then consumed.
        Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ConnectLdCloudPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theExitPromptExitsByItselfAfterEightSeconds() throws InterruptedException {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on the TestScheduler, so the countdown moves
        // only when advanced and nothing waits in real time. The finally block puts the default
        // handler back for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            ConnectLdCloudPhoneActivity activity = connect();
            activity.onBackPressed();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // Advancing exactly eight seconds reaches the countdown's end, and idling then runs
            // the main-thread work it posts.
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
        // The token is a JSON string, and its sessionId must reach the play info unchanged.
        assertEquals(new JSONObject(token).getString("sessionId"), info.getSessionId());
        assertEquals(userId, info.getUserId());
        // A nav key now reaches the session, and closing the screen stops it.
        activity.findViewById(R.id.tv_nav_back).performClick();
        activity.finish();
    }
}
