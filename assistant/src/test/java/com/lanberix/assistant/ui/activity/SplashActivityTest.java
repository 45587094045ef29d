/*
 * Runs SplashActivity's start-up against the server at StandIn.url(). It fetches the host list
 * from the URLs in BmConstant.IP_CONFIG and keeps the first source that answers. On a first start
 * it asks for agreement and permissions. It loads config values into BmConstant and the option
 * files, shows an ad, and moves to MainActivity on an ad tap, on skip or when the countdown ends.
 * freshStart resets static BmConstant fields and deletes the option files before each test;
 * statics and files outlive a test and could otherwise let one test pass on another's results. The
 * isFirstStart flag in SPUtils decides between the agreement path and the direct path.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.dialog.PermissionAlertDialog;
import com.drasalia.basecommonlib.dialog.ProtocolAlertDialog;
import com.drasalia.basecommonlib.service.LoginService;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.DataPreferencesUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

public class SplashActivityTest extends AppTest {

    /**
     * Option files below Ones.sdFilePath that the splash writes; freshStart deletes them so
     * assertions see only what the current run wrote.
     */
    private static final String DUAL_OPEN = "/工程文件/用户配置/双开免权限.pz";
    private static final String ACCESSIBILITY = "/工程文件/用户配置/无障碍权限.pz";

    @Before
    public void freshStart() {
        // Storage permissions are granted up front, so start-up can go on to load config and write
        // the option files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A single host-list source; the fallback test replaces it with two.
        BmConstant.IP_CONFIG = new String[]{StandIn.url() + "config/ip-config.json"};
        // CURRENT_URL and QQ_GROUP are emptied so the waits below pass only once this run has set
        // them.
        BmConstant.CURRENT_URL = "";
        BmConstant.QQ_GROUP = "";
        new File(Ones.sdFilePath + DUAL_OPEN).delete();
        new File(Ones.sdFilePath + ACCESSIBILITY).delete();
    }

    /**
     * Tests wait on this as the sign that the splash has reached its ad.
     */
    private static boolean adShown(SplashActivity splash) {
        return splash.findViewById(R.id.rl_ad).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstRunAsksAgreementThenPermissionsLoadsTheConfigAndTheAdTapOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // the host list came back: the agreement is asked first
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ProtocolAlertDialog);
        Dialog protocol = ShadowDialog.getLatestDialog();
        // The user-protocol link opens CommonWebViewActivity while the dialog stays, since its
        // agree button is clicked next.
        protocol.findViewById(R.id.tv_user_protocol).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());

        // Agreeing must dismiss the dialog, store isFirstStart as 1 and bring up
        // PermissionAlertDialog.
        protocol.findViewById(R.id.tv_agree).performClick();
        assertFalse(protocol.isShowing());
        assertEquals(1, SPUtils.get("isFirstStart", 0));
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission instanceof PermissionAlertDialog);
        permission.findViewById(R.id.tv_confirm).performClick();

        // storage granted: the config keys come from the stand-in, whose host becomes the API host
        Waits.until(() -> adShown(splash) && "stand-in-welfare-group-key".equals(BmConstant.QQ_GROUP)
                && "添加设备".equals(com.drasalia.basecommonlib.constant.BmConstant.addDeviceContent));
        assertEquals(StandIn.url(), BmConstant.CURRENT_URL);
        assertEquals(StandIn.url(), SPUtils.getApiUrl());
        assertEquals(StandIn.url() + "download/user-protocol.html", BmConstant.USER_PROTOCOL);
        assertEquals("云手机", BmConstant.cloudPhone.getName());
        assertTrue(BmConstant.ACTIVITY_GROUP);
        // After a fresh run both option files hold "关闭"; freshStart deleted any older content.
        assertEquals("关闭", MyFileHoop.readFile(Ones.sdFilePath + DUAL_OPEN));
        assertEquals("关闭", MyFileHoop.readFile(Ones.sdFilePath + ACCESSIBILITY));
        // Start-up must also have started LoginService.
        assertEquals(LoginService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        splash.findViewById(R.id.iv_ad).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The ad tap passes the ad image URL to MainActivity as JSON in openBanner; the skip path
        // below passes none.
        assertEquals("{\"imageUrl\":\"" + StandIn.url() + "download/splash.png\"}", main.getStringExtra("openBanner"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondStartSkipsTheAgreementAndSkipOpensMain() throws Exception {
        // isFirstStart 1 marks the agreement as already given, so no dialog may appear.
        SPUtils.put("isFirstStart", 1);
        // mjbSwitch starts as false, so the wait below only passes once this run has stored it.
        DataPreferencesUtils.putBoolean("mjbSwitch", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Waits.until(() -> adShown(splash));
        assertNull(ShadowDialog.getLatestDialog());
        // the vest-bag switch from the stand-in (allDisplaySwitch "0") is stored as on
        Waits.until(() -> DataPreferencesUtils.getBoolean("mjbSwitch"));

        splash.findViewById(R.id.tv_jump).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("openBanner"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aHostListSourceThatFailsFallsThroughToTheNext() throws Exception {
        SPUtils.put("isFirstStart", 1);
        // The first source fails; start-up must move on to the second and still take its host.
        BmConstant.IP_CONFIG = new String[]{StandIn.url() + "config/missing.json", StandIn.url() + "config/ip-config.json"};
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Waits.until(() -> adShown(splash));
        assertEquals(StandIn.url(), BmConstant.CURRENT_URL);
    }

    @Test
    public void whenTheAdCountdownEndsTheMainScreenOpens() throws Exception {
        SPUtils.put("isFirstStart", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Waits.until(() -> adShown(splash));

        // Five seconds of main-looper time let the ad countdown run out without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
