/*
 * Runs CloudPhoneManager end to end against StandIn.server(): log in by SMS code, store the
 * refresh token, refresh the access token, apply a device, start its stream in an activity, then
 * disconnect, reboot and restart. Each step reports through a callback into one blocking queue,
 * which is drained in order with a ten-second poll per step.
 */
package com.yd.elvetia.gameboxlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Bought;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.StandIn;
import com.nortetec.base.SWPlayInfo;
import com.yd.elvetia.gameboxlib.impl.AppConfigMgr;
import com.yd.elvetia.gameboxlib.impl.net.MarketingRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import elvetia.gamebox.MciSdkView;

public class CloudPhoneManagerTest extends AppTest {

    @Test
    public void refreshesTheTokenAppliesADeviceAndStartsItsStreamUpToThePlayerLibrary() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        // The device id is "VM" followed by the instance id of the first phone from
        // Bought.phones(21, 1).
        String phone = "VM" + Bought.phones(21, 1).get(0).getInstanceId();
        // The code from validateCode is fed back into mobileLogin, whose data is JSON holding
        // refreshToken and accessToken.
        String code = MarketingRequest.validateCode(app, "13800000001").getData();
        JSONObject tokens = new JSONObject(MarketingRequest.mobileLogin(app, "13800000001", code).getData());
        AppConfigMgr.setRefreshToken(app, tokens.getString("refreshToken"));
        CloudPhoneManager manager = CloudPhoneManager.getInstance(app);
        manager.init(0);

        // Every callback adds one entry, and each entry is polled before the next call, so four
        // slots are enough. A timed-out poll returns null and fails its assertion.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        manager.refreshToken("g10001", (result, status) -> results.add(status + " " + result));
        assertEquals("0 token获取成功", results.poll(10, TimeUnit.SECONDS));
        // The refreshed access token must differ from the one login returned.
        assertNotEquals(tokens.getString("accessToken"), AppConfigMgr.getAccessToken(app));

        manager.applyMarketingDevice(phone, (result, status) -> results.add(status + " " + result.getClass().getSimpleName()));
        // The applied device comes back with status 1000 and a NewDeviceControlImpl, which the
        // later calls reach through getDeviceControl.
        assertEquals("1000 NewDeviceControlImpl", results.poll(10, TimeUnit.SECONDS));

        // The stream: the SDK's view in the container, the player manager configured from the
        // device's token, then play, which stops where the device's player library is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(0x7f0a0001);
        activity.setContentView(container);
        // The id set on the container is the one passed to startGame, which places an MciSdkView
        // in it.
        manager.getDeviceControl().startGame(activity, 0x7f0a0001, (result, status) -> results.add(status + " " + result));
        // Runs work posted to the main looper, so the view is attached before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof MciSdkView);
        // The play step answers with 10005 and an empty message.
        assertEquals("10005 ", results.poll(10, TimeUnit.SECONDS));
        // The player was configured with the device's control server from its token: this
        // machine's device control channel.
        SWPlayInfo play = NewDeviceControlImplTest.playInfo(manager.getDeviceControl());
        assertEquals("127.0.0.1:" + StandIn.server().controlPort(), play.getControlIp() + ":" + play.getControlPort());

        // a disconnect hands the server's answer back
        manager.disconnect(phone, (result, status) -> results.add(status + " " + result));
        String disconnected = results.poll(10, TimeUnit.SECONDS);
        // The answer is status 0 followed by the server's JSON body.
        assertTrue(disconnected, disconnected.startsWith("0 {"));

        // so do a reboot and a restart
        manager.rebootPhone(phone, (result, status) -> results.add(status + " " + result));
        String rebooted = results.poll(10, TimeUnit.SECONDS);
        assertTrue(rebooted, rebooted.startsWith("0 {") && rebooted.contains("reboot"));
        manager.restartVm(phone, (result, status) -> results.add(status + " " + result));
        String restarted = results.poll(10, TimeUnit.SECONDS);
        assertTrue(restarted, restarted.startsWith("0 {") && restarted.contains("restart"));
    }
}
