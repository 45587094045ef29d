package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void opensOnHomeTabWithBannersMenuAndTheScriptsOfInstalledGames() throws InterruptedException {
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
        Waits.until(() -> banners.getChildCount() == 2 && menus.getChildCount() == 3 && scripts.getChildCount() == 1);
        assertEquals("山河剑侠  4", ((TextView) scripts.getChildAt(0)).getText().toString());
    }

    @Test
    public void indexTabOneSelectsTheDeviceTab() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("indexTab", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals(1, activity.getCurrentTab());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_device)).isChecked());
    }

    @Test
    public void theDeviceTabShowsTheUsersCloudPhones() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        SPUtils.setIsLogin(true);
        Intent intent = new Intent(app, MainActivity.class).putExtra("indexTab", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        TextView index = activity.findViewById(R.id.tv_phone_index);
        // The stand-in's three phones of user 10001, the first one shown.
        Waits.until(() -> "1/3".equals(index.getText().toString()));
    }

    @Test
    public void theTappedSplashAdIsShownOverTheMainScreen() {
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("openBanner", "{\"imageUrl\":\"" + StandIn.url() + "download/splash.png\"}");
        Robolectric.buildActivity(MainActivity.class, intent).setup();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
