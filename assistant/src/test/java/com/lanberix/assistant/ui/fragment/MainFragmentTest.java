/*
 * Drives MainActivity under Robolectric against the backend reached through StandIn.server(), and
 * checks what the home shows once its asynchronous loads arrive. Each test builds the activity
 * with setup(), reaches the home through the child fragment manager of the fragment in fl_content,
 * and polls with Waits.until until the views or tagged dialogs appear before asserting. Login goes
 * through NewUser, started activities are read from the shadow of the shared `app`, and the
 * download test sets the static BmConstant.isNotWifiDownload before anything is built.
 */
package com.lanberix.assistant.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.dialog.UpdateDownloadDialog;
import com.drasalia.basecommonlib.download.utils.OkHttpUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.usercenter.mvp.model.VipCenterModel;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.lanberix.assistant.ui.activity.appdetail.BmAppDetailActivity;
import com.lanberix.assistant.ui.activity.rebate.RebateActivity;
import com.lanberix.backend.StandInServer;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketActivity;
import com.zaldetec.kaifaban.guagua.activity.bt.activity.BmMoreActivity;
import com.zaldetec.kaifaban.guagua.activity.bt.activity.NewGameActivity;
import com.zaldetec.kaifaban.guagua.activity.bt.activity.OpenServiceActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;

public class MainFragmentTest extends AppTest {

    @Test
    public void theHomeShowsNoticeNewVersionSignInDeviceAndRewards() throws InterruptedException {
        // The rewards list who got VIP days: this user's quarter card, once its order is paid.
        NewUser.login("homevip01");
        // The order is placed through the real VipCenterModel with the public params, and
        // blockingFirst makes the call synchronous, so the order number exists before the server
        // marks it paid.
        Map<String, Object> card = MD5Util.getPublicParams();
        card.put("vipCardId", 102);
        StandIn.server().markPaid(new VipCenterModel().buyVip(card).blockingFirst().getContent().orderNo);
        // The activity is built only after the payment, so its first load of the rewards list
        // already holds this user's entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView notice = main.findViewById(R.id.tv_notice);
        TextView signIn = main.findViewById(R.id.tv_sign_in);
        TextView device = main.findViewById(R.id.tv_device);
        TextView giving = main.findViewById(R.id.tv_giving);
        // The home adds its update dialog to this child manager, not the activity's, so the
        // "update" tag can only be found through it.
        FragmentManager home = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getChildFragmentManager();
        // All five conditions are waited on together because they come from separate requests that
        // finish in no fixed order; asserting as soon as one view had text would race the others.
        Waits.until(() -> home.findFragmentByTag("update") != null && signIn.getText().length() > 0
                && device.getText().length() > 0 && giving.getText().length() > 0 && notice.getText().length() > 0);
        assertEquals("新版本脚本已上线，欢迎体验", notice.getText().toString());
        assertEquals("设备验证通过", device.getText().toString());
        // The rewards text holds one reward per line, and this user's reward is expected as the
        // last line, after any entries already on the server.
        List<String> given = List.of(giving.getText().toString().split("\n"));
        assertEquals("homevip01 获得了90天VIP", given.get(given.size() - 1));

        // The new version (3.0.3 over this 3.0.2) in the update dialog, which 下次再说 closes.
        UpdateDownloadDialog update = (UpdateDownloadDialog) home.findFragmentByTag("update");
        // The version text is formatted with a leading space before the "V".
        assertEquals(" V3.0.3", ((TextView) update.getView().findViewById(R.id.tv_app_version_code)).getText().toString());
        update.getView().findViewById(R.id.tv_next_time).performClick();
        // getDialog() turns null once the dialog is dismissed, which is how the close is observed.
        Waits.until(() -> update.getDialog() == null);
    }

    @Test
    public void updateNowDownloadsTheNewPackageAndHandsItToTheInstaller() throws Exception {
        // Set before the activity is built, so the value is already in place when the update
        // dialog reacts to its button.
        BmConstant.isNotWifiDownload = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager home = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getChildFragmentManager();
        Waits.until(() -> home.findFragmentByTag("update") != null);
        UpdateDownloadDialog update = (UpdateDownloadDialog) home.findFragmentByTag("update");
        update.getView().findViewById(R.id.tv_update_immediately).performClick();
        // Robolectric's network is mobile data: the hint comes first.
        home.executePendingTransactions();
        ((DialogFragment) home.findFragmentByTag("netHint")).getView().findViewById(R.id.tv_confirm).performClick();
        // The dialog closes only after the download has ended, so the checks below see the
        // finished file and the installer intent.
        Waits.until(() -> update.getDialog() == null);

        // The download's last step starts an activity whose type is the APK MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The progress bar must reach 100 by the end of the download.
        assertEquals(100, update.getPro().getProgress());
        // The saved file is named after the new version, and its bytes must equal the resource the
        // server serves.
        File apk = new File(OkHttpUtils.Companion.getDefaultFilePath(), "update-3.0.3.apk");
        assertArrayEquals(StandInServer.class.getResourceAsStream("/backend/files/game-demo.apk").readAllBytes(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void eachBannerAndMenuItemOpensItsPage() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout banners = main.findViewById(R.id.ll_banner);
        LinearLayout menus = main.findViewById(R.id.ll_menu);
        // Banners and menu items are filled in asynchronously; the loop below needs exactly 2 and
        // 4 of them.
        Waits.until(() -> banners.getChildCount() == 2 && menus.getChildCount() == 4);
        // The first two pages belong to the banners, the other four to the menu items in order.
        // For example, i = 3 maps to menu child 3 - 2 = 1, which must open BmMoreActivity.
        List<Class<? extends Activity>> pages = List.of(NewGameActivity.class, BmAppDetailActivity.class,
                ScriptMarketActivity.class, BmMoreActivity.class, OpenServiceActivity.class, RebateActivity.class);
        for (int i = 0; i < pages.size(); i++) {
            View item = i < 2 ? banners.getChildAt(i) : menus.getChildAt(i - 2);
            item.performClick();
            // getNextStartedActivity consumes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(pages.get(i).getName(), intent.getComponent().getClassName());
            // The page opens with the extras of its jump.
            assertFalse(Robolectric.buildActivity(pages.get(i), intent).setup().get().isFinishing());
        }
    }
}
