/*
 * Starts three services directly through Robolectric and checks what each answers. The two
 * foreground services leave a notification and a channel behind. IPCService answers a Messenger
 * message on the main looper. PluginModifierService binds only for the plugin action and serves
 * both the user token and a file download to the plugin through an IResultListener callback.
 */
package com.lanberix.assistant.sevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.drasalia.basecommonlib.download.utils.SystemUserCache;
import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.aidl.PluginModifierService;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.modifier.aidl.IMainAppService;
import com.modifier.aidl.IResultListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The keep-alive notification, the Messenger echo and the MOD plugin's host service. */
public class SandboxServicesTest extends AppTest {

    @Test
    public void foregroundServiceKeepsTheAppInTheForegroundWithItsNotification() {
        // Starting the service puts it in the foreground. The shadow keeps the notification it
        // passed, whose title is the app name and whose channel is "channel".
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals("channel", notification.getChannelId());

        // The inner service creates the channel ForegroundServiceN3 and then stops itself.
        ForegroundService.InnerService inner = Robolectric.buildService(ForegroundService.InnerService.class).create().startCommand(0, 1).get();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("ForegroundServiceN3"));
        assertTrue(shadowOf(inner).isStoppedBySelf());
    }

    @Test
    public void ipcServiceAnswersAMessageWithItsCountRaisedTwice() {
        Messenger service = new Messenger(Robolectric.buildService(IPCService.class).create().get().onBind(new Intent()));
        AtomicInteger reply = new AtomicInteger();
        // Message what 1 carries 5 under "message". The reply handler runs on the main looper, so
        // idling that looper delivers both the request and the answer, which must read 7, that is
        // 5 raised by 2.
        Message message = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putInt("message", 5);
        message.setData(data);
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> {
            reply.set(m.getData().getInt("message"));
            return true;
        }));

        // The send stays in this process; a RemoteException is turned into a test failure.
        try {
            service.send(message);
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, reply.get());
    }

    @Test
    public void pluginGetsTheUserTokenAndHasAFileDownloaded() throws Exception {
        PluginModifierService service = Robolectric.buildService(PluginModifierService.class).create().get();
        // The service binds only for the plugin action; any other action answers null.
        assertNull(service.onBind(new Intent("other.action")));
        IMainAppService plugin = IMainAppService.Stub.asInterface(service.onBind(new Intent("com.torvenix.motifier.plugin")));
        SystemUserCache.Companion.putToken("tk-plugin");
        // onClickCallback with startService hands back the token just put into SystemUserCache.
        assertEquals("tk-plugin", plugin.onClickCallback("startService"));

        File target = Files.createTempFile("mod", ".txt").toFile();
        AtomicReference<String> done = new AtomicReference<>();
        // The request joins 7, the file URL and the target path with ##. The listener records the
        // action only for a message starting with 7##200, so other callbacks are ignored.
        plugin.getNetData("7##" + StandIn.url() + "download/sample.txt##" + target.getPath(), new IResultListener.Stub() {
            @Override
            public void netDataCallBack(String action, String msg) {
                if (msg.startsWith("7##200")) {
                    done.set(action);
                }
            }
        });
        Waits.until(() -> done.get() != null);
        assertEquals("modListAppDownload", done.get());
        assertTrue(target.length() > 0);
    }
}
