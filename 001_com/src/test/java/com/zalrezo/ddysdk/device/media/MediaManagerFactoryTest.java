package com.zalrezo.ddysdk.device.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.yd.elvetia.media.BdyManager;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.media.listener.MediaEventListener;
import com.zalrezo.ddy.media.media.listener.MediaManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import elvetia.gamebox.MciSdkView;

public class MediaManagerFactoryTest extends AppTest {

    @Test
    public void theType5ManagerPlaysADeviceFromItsConnectTokenInTheContainer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(0x7f0a0002);
        activity.setContentView(container);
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
        bean.DeviceSigner = "{\"padCode\":\"VM90002\",\"resultInfo\":{\"sessionId\":\"s1\"}}";
        bean.DeviceHost = "127.0.0.1:" + StandIn.server().controlPort();
        bean.AntiControlToken = "none";
        bean.PullStreamRate = "4096";
        manager.playMedia(0, bean);
        // The SDK starts, takes the device from its connect token and streams it into the container.
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return container.getChildCount() > 0 && container.getChildAt(0) instanceof MciSdkView;
        });
        manager.stopService();
    }
}
