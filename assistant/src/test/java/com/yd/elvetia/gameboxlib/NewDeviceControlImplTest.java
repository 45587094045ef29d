/*
 * Checks that a NewDeviceControlImpl session passes its control calls on to its player, and that
 * it can be rebuilt from its saved token. Player subclasses CoreSdk and records each call as a
 * string. After startGame, the control's private mPlaySdkManager field is replaced by a Player
 * through reflection, so every later call lands in the record. field() reads the private fields of
 * NewDeviceControlImpl, and playInfo builds on it for CloudPhoneManagerTest. Both tests stop the
 * session and then run the main looper, because the release work is posted there.
 */
package com.yd.elvetia.gameboxlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.lanberix.assistant.testsupport.AppTest;
import com.nortetec.base.SWPlayInfo;
import com.nortetec.coresdk.CoreSdk;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import elvetia.gamebox.MciSdkView;
import elvetia.gamebox.TransparentMsgCodec;

public class NewDeviceControlImplTest extends AppTest {

    /** The session's player, keeping what the SDK hands it for the device (the device is not here). */
    static class Player extends CoreSdk {
        /**
         * The list can be read while other threads append to it, so recorded calls are never lost
         * or torn.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        Player(Activity activity) {
            super(activity);
        }

        @Override public int sendKeyEvent(int action, int keyCode) { calls.add("key " + action + " " + keyCode); return 0; }
        @Override public int sendTransparentMsgReq(int target, String content, String receiver) { calls.add(receiver + " " + content); return 0; }
        @Override public int copyToRemote(byte[] text) { calls.add("copy " + Arrays.toString(text)); return 0; }
        @Override public int setVideoLevel(int level) { calls.add("level " + level); return 0; }
        @Override public void pause() { calls.add("pause"); }
        @Override public void resume() { calls.add("resume"); }
        /**
         * The call is recorded and then passed to CoreSdk, so the SDK's own release still runs
         * when stopGame is called.
         */
        @Override public void stop() { calls.add("stop"); super.stop(); }
    }

    @Test
    public void aSessionsControlCallsReachItsPlayerAndStoppingReleasesIt() throws Exception {
        CloudPhoneManager manager = CloudPhoneManager.getInstance(app);
        manager.init(0);
        // The device token is JSON: the pad code, plus a resultInfo object that carries the
        // session id.
        manager.applyMarketingDeviceWithToken("{\"padCode\":\"VM90001\",\"resultInfo\":{\"sessionId\":\"s1\"}}", (r, s) -> { });
        DeviceControl control = manager.getDeviceControl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(0x7f0a0003);
        activity.setContentView(container);
        List<String> results = new CopyOnWriteArrayList<>();
        // This is set before startGame, so it goes into the init parameters that the next
        // assertion reads.
        control.setAutoControlQuality(true);
        control.startGame(activity, 0x7f0a0003, (r, s) -> results.add(s + " " + r));
        // A setting made before the start goes to the player with its init parameters.
        assertEquals(true, ((Map<?, ?>) field("params").get(control)).get("autoControlQuality"));
        Player player = new Player(activity);
        // The player is replaced after startGame, so setup uses the real one and only the calls
        // below reach the recorder.
        field("mPlaySdkManager").set(control, player);

        control.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.ACTION_DOWN);
        control.setGamePadKey(GamePadKey.GAMEPAD_BACK);
        control.switchQuality(2);
        control.pause();
        control.resume();
        control.copyToRemote("ab".getBytes(StandardCharsets.UTF_8));
        control.sendLoginMessageToDevice("user-token");
        // The control takes (keyCode, action) and the player takes (action, keyCode). Volume up,
        // down, arrives as "key 0 24". A gamepad key becomes a down (0) then an up (1) of one
        // keycode. "ab" is sent as bytes 97, 98 with a zero byte added at the end.
        assertEquals(Arrays.asList("key 0 24", "key 0 158", "key 1 158", "level 2", "pause", "resume", "copy [97, 98, 0]"),
                player.calls.subList(0, 7));
        // Auto-login: the app's login message, with the user's token, the device profile and the game.
        String login = player.calls.get(7);
        assertTrue(login.startsWith(TransparentMsgCodec.DEFAULT_RECEIVER + " "));
        // Everything after the receiver and the first space is the codec-encoded body.
        Map<String, String> message = TransparentMsgCodec.parseMessage(login.substring(login.indexOf(' ') + 1));
        assertEquals("CLOUD_LOGIN", message.get("action"));
        assertEquals("user-token", message.get("accesstoken"));
        assertEquals("0", message.get("appid"));
        assertFalse(message.get("pi").isEmpty());

        control.stopGame();
        // stopGame posts its release, so running the looper is needed before checking stop, the
        // empty container and the release result.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 8 is the call after the eight recorded above: seven control calls and the login
        // message.
        assertEquals("stop", player.calls.get(8));
        assertEquals(0, container.getChildCount());
        assertTrue(control.isReleased());
        assertTrue(results.contains("1011 Release Success"));
    }

    @Test
    public void aControlRebuiltFromItsSavedTokenStartsItsSessionAndSavesTheSameToken() throws Exception {
        CloudPhoneManager manager = CloudPhoneManager.getInstance(app);
        manager.init(0);
        manager.applyMarketingDeviceWithToken("{\"padCode\":\"VM90001\",\"resultInfo\":{\"sessionId\":\"s2\"}}", (r, s) -> { });
        DeviceControl first = manager.getDeviceControl();
        String saved = first.getDeviceToken();
        // The first session is released before the token is reapplied, so only the rebuilt control
        // is live.
        first.stopGame();
        shadowOf(Looper.getMainLooper()).idle();

        BlockingQueue<DeviceControl> controls = new ArrayBlockingQueue<>(1);
        // Only status 1000 hands over a control. The queue holds one, and poll waits for it.
        manager.reApplyCloudDeviceWithToken(saved, (c, s) -> { if (s == 1000) controls.add(c); });
        DeviceControl control = controls.poll(10, TimeUnit.SECONDS);
        assertEquals(saved, control.getDeviceToken());
        // The manager and the rebuilt control share one DeviceInfo object, not two equal copies.
        assertSame(control.getDeviceInfo(), manager.getDeviceInfo());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(0x7f0a0005);
        activity.setContentView(container);
        control.startGame(activity, 0x7f0a0005, (r, s) -> { });
        assertTrue(container.getChildAt(0) instanceof MciSdkView);
        control.stopGame();
        // Stopping and running the looper releases this session before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The play info that the control's player (its CoreSdk) was configured with. */
    public static SWPlayInfo playInfo(DeviceControl control) throws Exception {
        // Reads the player through the private field, so the argument must be a
        // NewDeviceControlImpl whose session has been started.
        return ((CoreSdk) field("mPlaySdkManager").get(control)).getPlayInfo();
    }

    private static Field field(String name) throws NoSuchFieldException {
        // getDeclaredField throws NoSuchFieldException if the field is renamed. setAccessible
        // opens the private field for both get and set.
        Field f = NewDeviceControlImpl.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
