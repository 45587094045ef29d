/*
 * Plays cloud devices through MediaManagerFactory with StandIn.server() behind them. One test
 * takes the type-5 manager directly and waits for its MciSdkView. The other two share a helper
 * that fetches a phone's order with DdyOrderHelper, plays it through the factory itself, sends
 * commands, a touch and keys, then switches to another order and returns every event the listener
 * saw for the caller to check.
 */
package com.zalrezo.ddysdk.device.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Bought;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.yd.elvetia.media.BdyManager;
import com.zalrezo.ddy.media.bean.TouchPoint;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.media.listener.MediaEventListener;
import com.zalrezo.ddy.media.media.listener.MediaManager;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import elvetia.gamebox.MciSdkView;

public class MediaManagerFactoryTest extends AppTest {

    @Test
    public void theType5ManagerPlaysADeviceFromItsConnectTokenInTheContainer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(0x7f0a0002);
        activity.setContentView(container);
        // Asking the factory for type 5 returns a BdyManager, which is then used on its own.
        MediaManager manager = new MediaManagerFactory(activity).getOrCreateManager(5);
        assertTrue(manager instanceof BdyManager);
        manager.init(new XBYUserInfo(), new MediaEventListener() {
            @Override public void upPing(String ping) {}
            @Override public void upFps(String fps) {}
            @Override public void upClipboard(String text) {}
            @Override public void upMsgBroadcast(String command, String data) {}
            @Override public void autoRotateScreen(int rotation) {}
            @Override public void actionCodeCallback(int code, String msg) {}
        }, container, 0);

        MWYSdkBean bean = new MWYSdkBean();
        bean.OrderId = 1;
        // The connect token is JSON naming the pad code and a session id. The host is the StandIn
        // control port on this machine.
        bean.DeviceSigner = "{\"padCode\":\"VM90002\",\"resultInfo\":{\"sessionId\":\"s1\"}}";
        bean.DeviceHost = "127.0.0.1:" + StandIn.server().controlPort();
        bean.AntiControlToken = "none";
        bean.PullStreamRate = "4096";
        manager.playMedia(0, bean);
        // The SDK starts, takes the device from its connect token and streams it into the container.
        Waits.until(() -> {
            // Idling on every poll runs whatever has been posted to the main looper, so the view
            // can appear while waiting.
            shadowOf(Looper.getMainLooper()).idle();
            return container.getChildCount() > 0 && container.getChildAt(0) instanceof MciSdkView;
        });
        manager.stopService();
    }

    @Test
    public void theType5ManagerCarriesTheScreensKeysAndCommandsAndAnotherOrderEndsItsChannel() throws Exception {
        // A change of order is reported (8008).
        assertTrue(keysCommandsAndAnotherOrder(11).contains("code 8008"));
    }

    @Test
    public void theType2ManagerCarriesTheScreensKeysAndCommandsAndAnotherOrderEndsItsChannel() throws Exception {
        List<String> events = keysCommandsAndAnotherOrder(21);
        // The other order is played in its place: its control channel (here without a host) is tried.
        assertTrue(events.contains("code 2001"));
        // A touch reached the device with its action and type.
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("touch {\"action\":0,\"type\":1,\"points\":[{")));
    }

    /**
     * What the streaming screen does through the factory with the order of a phone the user bought
     * in the billing cycle (11: a type-5 device, 21: a WebRTC one); the events it was told.
     */
    private List<String> keysCommandsAndAnotherOrder(long cycleId) throws Exception {
        // A separate user per cycle, so each call works with its own phone.
        NewUser.login("playing" + cycleId);
        long instanceId = Long.parseLong(Bought.phones(cycleId, 1).get(0).getInstanceId());
        // These lists are filled from callbacks while Waits.until polls them, so they are
        // copy-on-write lists.
        List<DdyOrderInfo> orders = new CopyOnWriteArrayList<>();
        DdyOrderHelper.getInstance().requestOrderDetail(instanceId, "standin-app-key", "", "", new DdyOrderContract.TCallback<DdyOrderInfo>() {
            @Override public void onSuccess(DdyOrderInfo order) { orders.add(order); }
            // A failed order lookup raises an AssertionError carrying the message.
            @Override public void onFail(DdyOrderErrorConstants error, String msg) { throw new AssertionError(msg); }
        });
        Waits.until(() -> !orders.isEmpty());
        DdyOrderInfo order = orders.get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(0x7f0a0004);
        activity.setContentView(container);
        List<String> events = new CopyOnWriteArrayList<>();
        // The factory itself serves as the MediaManager here, given the order's YunDeviceType in
        // the bean.
        MediaManager media = new MediaManagerFactory(activity);
        media.init(new XBYUserInfo(), new MediaEventListener() {
            @Override public void upPing(String ping) {}
            @Override public void upFps(String fps) {}
            @Override public void upClipboard(String text) { events.add("clip " + text); }
            @Override public void upMsgBroadcast(String command, String data) {}
            @Override public void autoRotateScreen(int rotation) {}
            @Override public void actionCodeCallback(int code, String msg) { events.add("code " + code); }
        }, container, 0);
        // The order as the streaming screen passes it.
        MWYSdkBean bean = new MWYSdkBean();
        bean.OrderId = order.OrderId;
        bean.DeviceSigner = order.DeviceSigner;
        bean.DeviceHost = order.DeviceTcpHost;
        bean.AntiControlToken = order.AntiControlToken;
        bean.YunDeviceType = order.YunDeviceType;
        bean.PullStreamRate = "1500";
        // The bean copies the order's signer, TCP host, token and device type, with the stream
        // rate fixed at 1500.
        media.playMedia(0, bean);
        // A nav key before the session has started goes nowhere.
        media.doKeyEvent(0, KeyEvent.KEYCODE_BACK);

        // Once it has, the device answers commands and takes keys over the order's control channel.
        Waits.until(() -> {
            // The command is resent on every poll because the session may not be up yet. The wait
            // ends once the clipboard echo comes back through upClipboard.
            media.sendCommand("copyClipBoard", "hello");
            return events.contains("clip hello");
        });
        // Requests of kind "touch" are recorded as "touch " plus their data, the form the type-2
        // test matches.
        media.addProcessRequest("touch", data -> events.add("touch " + data));
        TouchPoint point = new TouchPoint();
        // The single point sets only x; the type-2 test checks action and type, not coordinates.
        point.x = 0.5f;
        media.sendTouchEvent(MotionEvent.ACTION_DOWN, 1, Collections.singletonList(point));
        media.doKeyEvent(0, KeyEvent.KEYCODE_VOLUME_UP);
        // The key is confirmed on the server side, looked up by the order's AntiControlToken.
        Waits.until(() -> StandIn.server().deviceKeys(order.AntiControlToken).contains(KeyEvent.KEYCODE_VOLUME_UP));

        // Another order ends this one's control channel.
        MWYSdkBean other = new MWYSdkBean();
        // The other order has a new OrderId and the same device type, but no signer, host or
        // token.
        other.OrderId = order.OrderId + 1;
        other.YunDeviceType = order.YunDeviceType;
        media.changeMedia(0, other);
        media.sendCommand("copyClipBoard", "again");
        // Waits, then runs main-looper work, so a late echo of "again" would already be in events
        // before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // No echo means the first order's control channel no longer carries commands.
        assertFalse(events.contains("clip again"));
        media.stopService();
        return events;
    }
}
