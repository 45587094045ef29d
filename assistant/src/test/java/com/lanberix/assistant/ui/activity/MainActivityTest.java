/*
 * Tests the main screen: its tabs, the home tab's content from the server, the device tab's cloud
 * phones, and the mine tab's rows and log-out. It also covers the splash ad dialog and the switch
 * to the sandbox home once a script has run that way. Each case builds MainActivity with
 * Robolectric, waits with Waits.until for server data and follows started activities through the
 * shadows.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.ui.ActivationRecordActivity;
import com.drasalia.usercenter.ui.CheckRunModeActivity;
import com.drasalia.usercenter.ui.IntegralMallActivity;
import com.drasalia.usercenter.ui.LoginActivity;
import com.drasalia.usercenter.ui.PersonInfoActivity;
import com.drasalia.usercenter.ui.PromoteActivity;
import com.drasalia.usercenter.ui.RewardDetailActivity;
import com.drasalia.usercenter.ui.SafetyActivity;
import com.drasalia.usercenter.ui.VipCenterActivity;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.activity.ConnectCustomerActivity;
import com.lanberix.assistant.cloudphone.ui.activity.payorder.MyOrderActivity;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Bought;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.fragment.GameScriptListFragmentTest;
import com.lanberix.assistant.ui.fragment.MainFragment;
import com.lanberix.assistant.ui.fragment.ShaheHomeFragment;
import com.lanberix.developerlibrary.ui.DeveloperCenterActivity;
import com.torvenix.shahe.d.core.VirtualCore;
import com.zaldetec.kaifaban.guagua.activity.ReleaseRecordActivity;
import com.zaldetec.kaifaban.guagua.activity.ReleaseScriptActivity;
import com.zaldetec.kaifaban.guagua.activity.bt.activity.CouponPackageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void opensOnHomeTabWithBannersMenuAndTheScriptsOfInstalledGames() throws InterruptedException {
        // A package is installed into the emulated package manager under a game name the server
        // knows, so the home can match it to that game's scripts.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.installed.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "山河剑侠";
        shadowOf(app.getPackageManager()).installPackage(game);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(0, activity.getCurrentTab());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_home)).isChecked());
        LinearLayout banners = activity.findViewById(R.id.ll_banner);
        LinearLayout menus = activity.findViewById(R.id.ll_menu);
        LinearLayout scripts = activity.findViewById(R.id.ll_script);
        // The server supplies two banners and four menu entries; one script row appears for the
        // one installed game.
        Waits.until(() -> banners.getChildCount() == 2 && menus.getChildCount() == 4 && scripts.getChildCount() == 1);
        // The row joins the game name and its script count, four for this game.
        assertEquals("山河剑侠  4", ((TextView) scripts.getChildAt(0)).getText().toString());
    }

    @Test
    public void indexTabOneSelectsTheDeviceTab() {
        // indexTab picks the starting tab: 0 is home by default, 1 device and 3 mine.
        Intent intent = new Intent(app, MainActivity.class).putExtra("indexTab", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals(1, activity.getCurrentTab());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_device)).isChecked());
    }

    @Test
    public void theDeviceTabShowsTheUsersCloudPhones() throws InterruptedException {
        NewUser.login("phones03");
        Bought.phones(11, 3);
        // sPhoneParamsList is static, so it is cleared here to keep phones from an earlier test
        // out of the count.
        BmConstant.sPhoneParamsList.clear();
        Intent intent = new Intent(app, MainActivity.class).putExtra("indexTab", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        TextView index = activity.findViewById(R.id.tv_phone_index);
        // The user's three paid phones, the first one shown.
        Waits.until(() -> "1/3".equals(index.getText().toString()));
    }

    @Test
    public void theMineTabOpensTheUsersScreensOnceLoggedInAndLogOutComesBackToItLoggedOut() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra("indexTab", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // Rows are addressed by index, in the order of the screens array below: 7 is my orders and
        // 9 contact support.
        LinearLayout rows = main.findViewById(R.id.ll_mine_rows);
        TextView user = main.findViewById(R.id.tv_mine_user);
        // Logged out: my orders asks for a login first, contacting support does not.
        rows.getChildAt(7).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(9).performClick();
        assertEquals(ConnectCustomerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        NewUser.login("minetab01");
        // Pause and resume make the tab read the login state again and show the new user's name.
        controller.pause().resume();
        assertEquals("minetab01", user.getText().toString());
        Class<?>[] screens = {PersonInfoActivity.class, SafetyActivity.class, VipCenterActivity.class,
                IntegralMallActivity.class, ActivationRecordActivity.class, PromoteActivity.class,
                RewardDetailActivity.class, MyOrderActivity.class, CouponPackageActivity.class,
                ConnectCustomerActivity.class, CheckRunModeActivity.class, OneStartUpActivity.class,
                DeveloperCenterActivity.class, ReleaseScriptActivity.class, ReleaseRecordActivity.class};
        // There is one row per screen in this exact order; an added or moved row fails here or in
        // the loop.
        assertEquals(screens.length, rows.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // Log-out in personal info (the first row) comes back to this page, logged out.
        rows.getChildAt(0).performClick();
        // The main screen is paused while personal info is in front and resumed after log-out, as
        // when returning to it.
        controller.pause();
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.btn_exit).performClick();
        // After the resume the tab is still mine and the user line shows the logged-out text.
        controller.resume();
        assertEquals(3, main.getCurrentTab());
        assertEquals("未登录，点击登录", user.getText().toString());
    }

    @Test
    public void theTappedSplashAdIsShownOverTheMainScreen() {
        // openBanner carries a JSON object whose imageUrl points at an image on the server.
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("openBanner", "{\"imageUrl\":\"" + StandIn.url() + "download/splash.png\"}");
        Robolectric.buildActivity(MainActivity.class, intent).setup();

        // The ad dialog is already showing right after setup.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onceAScriptRanTheSandboxWayTheHomeIsTheSandboxHomeWhereAnAddedAppStarts() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        SPUtils.setIsLogin(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The sandbox holds no app yet, as on a new device (the stand-in keeps what earlier tests added).
        for (String added : VirtualCore.get().getInstalledPackageNames()) {
            VirtualCore.get().uninstallPackage(added);
        }
        // 山河剑侠 is the game whose script runs; 农场物语 is the app added to the sandbox later.
        DeviceApps.install(app, "com.example.swords", "山河剑侠");
        AppInfoLite farm = DeviceApps.install(app, "com.example.sandbox.farm", "农场物语");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any script has run, the content frame holds MainFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MainFragment);

        // A script of 山河剑侠 runs on this device without root: the sandbox way.
        GameScriptListFragmentTest.runScript(app, 0);
        // After the run, the content frame holds ShaheHomeFragment instead.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ShaheHomeFragment);

        RecyclerView apps = main.findViewById(R.id.rv_shahe_apps);
        Waits.until(() -> apps.getAdapter().getItemCount() > 0);
        // The last cell of the app grid is the add cell, and its button opens the picker for a
        // result.
        int last = apps.getAdapter().getItemCount() - 1;
        apps.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btn_detail1).performClick();
        Intent list = shadowOf(main).getNextStartedActivityForResult().intent;
        // The same intent also sits in the started-activity queue; reading it here removes it, so
        // the later read sees only the app start.
        assertEquals(list, shadowOf(main).getNextStartedActivity());
        ListAppsActivity picker = Robolectric.buildActivity(ListAppsActivity.class, list).setup().get();
        RecyclerView choices = picker.findViewById(R.id.rv_list_apps);
        // Exactly the two device apps are listed, since the sandbox was emptied above.
        Waits.until(() -> choices.getAdapter().getItemCount() == 2);
        // 农场物语 (N) before 山河剑侠 (S).
        choices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_app_add).performClick();
        // The picker's result is handed back to the main screen as the answer to the request it
        // made.
        shadowOf(main).receiveResult(list, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        RecyclerView gameScripts = main.findViewById(R.id.rv_shahe_scripts);
        // The app grid grows by one cell and the script list shows one entry.
        Waits.until(() -> apps.getAdapter().getItemCount() == last + 2 && gameScripts.getAdapter().getItemCount() == 1);

        // The added app now sits at the old last index, before the add cell, so the same index
        // starts it in the sandbox with its package name.
        apps.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btn_detail1).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(ShaheAppStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(farm.packageName, start.getStringExtra("apk_packageName"));
        // A long press takes it out of the sandbox again, which keeps its apps for the whole run.
        apps.findViewHolderForAdapterPosition(last).itemView.performLongClick();
    }
}
