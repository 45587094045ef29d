package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.utils.BitmapUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.utils.AppRepository;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ShaheAppStartActivityTest extends AppTest {

    @Test
    public void startHandsTheAppToTheSandboxWithTheChosenResolutionAndNetwork() throws Exception {
        AppInfoLite game = DeviceApps.install(app, "com.example.sandbox.start", "星海远征");
        // The package is registered with the sandbox repository before the screen is built, and
        // the test stops here if the add reports failure.
        assertTrue(new AppRepository(app).addShaheApp(game).isSuccess);
        ShadowSettings.setCanDrawOverlays(true);
        // The intent carries the extras the screen reads: package name, app name, script title and
        // an 8x8 bitmap turned into bytes by BitmapUtils.
        Intent intent = new Intent(app, ShaheAppStartActivity.class).putExtra("apk_packageName", game.packageName)
                .putExtra("apk_name", game.appName).putExtra("scriptGameName", "星海远征脚本1")
                .putExtra("gameIcon", BitmapUtils.bitmap2Bytes(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // setup() runs create, start and resume, so the views are inflated and filled from the
        // extras before they are looked up.
        ShaheAppStartActivity activity = Robolectric.buildActivity(ShaheAppStartActivity.class, intent).setup().get();
        assertEquals("星海远征", ((TextView) activity.findViewById(R.id.appNme)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.rb_fenbianlu_720)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_net_status)).setChecked(true);
        activity.findViewById(R.id.btn_starup).performClick();

        // The shell launch is read from the application's started-activity queue.
        Intent shell = shadowOf(app).getNextStartedActivity();
        assertEquals(ShaheDefaultOpenActivity.class.getName(), shell.getComponent().getClassName());
        assertEquals(game.packageName, shell.getStringExtra("MODEL_ARGUMENT"));
        // KEY_INTENT holds a nested Intent aimed at the game's package.
        assertEquals(game.packageName, ((Intent) shell.getParcelableExtra("KEY_INTENT")).getPackage());
        // Checking the 720 button is saved under shaheFenbianLvType as 1. The default of 0 passed
        // to get would show up if nothing had been saved.
        assertEquals(1, SPUtils.get("shaheFenbianLvType", 0));
        // networkMap is static and keyed by package name, so the checked network box is read back
        // for this package only.
        assertEquals(Boolean.TRUE, ShaheAppStartActivity.networkMap.get(game.packageName));
        assertEquals("星海远征脚本1", Ones.scriptTitle);

        // the shell waits a second before it starts the app: closed before then, it starts nothing
        ActivityController<ShaheDefaultOpenActivity> closed = Robolectric.buildActivity(ShaheDefaultOpenActivity.class, shell).setup();
        // The shell is taken through pause, stop and destroy right after setup, well inside its
        // one-second wait.
        closed.pause().stop().destroy();
        // Real sleeps let the delay run out, and idling the main looper runs whatever was posted
        // in the meantime; the second sleep leaves time for any work started by it.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        assertFalse(((Intent) closed.get().getIntent().getParcelableExtra("KEY_INTENT")).hasExtra("packageName1"));
    }

    @Test
    public void withTheNoPermissionSwitchOnStartAsksForTheCaptureFirst() throws Exception {
        AppInfoLite game = DeviceApps.install(app, "com.example.sandbox.capture", "星海远征");
        assertTrue(new AppRepository(app).addShaheApp(game).isSuccess);
        ShadowSettings.setCanDrawOverlays(true);
        // The switch is a file under Ones.sdFilePath whose content turns the mode on; its parent
        // folders are created first.
        File options = new File(Ones.sdFilePath + "/工程文件/用户配置/双开免权限.pz");
        options.getParentFile().mkdirs();
        Files.write(options.toPath(), "开启".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, ShaheAppStartActivity.class).putExtra("apk_packageName", game.packageName)
                .putExtra("apk_name", game.appName);
        ShaheAppStartActivity activity = Robolectric.buildActivity(ShaheAppStartActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_starup).performClick();
        // With the switch on, the first tap starts an activity for result under
        // REQUEST_MEDIA_PROJECTION instead of the shell.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScreenShotUtil.REQUEST_MEDIA_PROJECTION, ask.requestCode);
        // receiveResult delivers RESULT_OK back to the screen as the capture grant.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        // Clearing the queue means the activity read after the second tap comes from that tap
        // alone.
        shadowOf(app).clearNextStartedActivities();
        Thread.sleep(2100); // the button takes one tap in two seconds

        activity.findViewById(R.id.btn_starup).performClick();
        assertEquals(ShaheDefaultOpenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
