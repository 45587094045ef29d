package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
    public void opensOnHomeTabWithBannersAndMenuFromTheBackEnd() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(0, activity.getCurrentTab());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_home)).isChecked());
        LinearLayout banners = activity.findViewById(R.id.ll_banner);
        LinearLayout menus = activity.findViewById(R.id.ll_menu);
        Waits.until(() -> banners.getChildCount() == 2 && menus.getChildCount() == 3);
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
