/*
 * Holds three tests of VipCenterActivity, each opened with type 1. The first checks a non-member's
 * state, cards and tabs, checks that buying opens CommonWebViewActivity, and checks that the
 * unpaid order is reported after the centre is paused and resumed. The second checks that after
 * switching tabs the first card is highlighted again. The third pays the order through
 * StandIn.server() and follows the new VIP into the upgrade notes, the next login and the
 * one-start settings, where a VIP script becomes selectable. Lists fill from asynchronous loads,
 * so every check of them waits first.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.google.android.material.tabs.TabLayout;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.OneStartUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VipCenterActivityTest extends AppTest {

    @Test
    public void buyingOpensAnOrderThatStaysUnpaid() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        Intent intent = new Intent(app, VipCenterActivity.class).putExtra("type", 1);
        ActivityController<VipCenterActivity> controller = Robolectric.buildActivity(VipCenterActivity.class, intent).setup();
        VipCenterActivity activity = controller.get();
        LinearLayout privileges = activity.findViewById(R.id.ll_vip_center_privileges);
        RecyclerView cards = activity.findViewById(R.id.rv_vip_center_cards);
        RecyclerView channels = activity.findViewById(R.id.rv_vip_center_pay_channel);
        // Privileges and pay channels arrive after setup; the card count is read after this wait
        // without a wait of its own.
        Waits.until(() -> privileges.getChildCount() == 2 && channels.getAdapter().getItemCount() == 2);
        assertEquals("您还不是会员", ((TextView) activity.findViewById(R.id.tv_vip_center_state)).getText().toString());
        assertEquals(2, cards.getAdapter().getItemCount()); // the VIP tab's cards
        // The tabs are VipAdapter's pages; a tab's no-data page stays hidden while it has cards.
        assertEquals("SVIP会员", ((TabLayout) activity.findViewById(R.id.tab_vip_center)).getTabAt(2).getText().toString());
        // The tab has cards, so its no-data pager stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.vp_vip_center).getVisibility());

        activity.findViewById(R.id.btn_vip_center_buy).performClick();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity below
        // still returns it.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CommonWebViewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming is what coming back from the pay page does to the centre; on resume
        // the centre checks the order, shows the unpaid toast and keeps the non-member state.
        controller.pause().resume();
        Waits.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您还不是会员", ((TextView) activity.findViewById(R.id.tv_vip_center_state)).getText().toString());
    }

    @Test
    public void anotherTabHighlightsItsFirstCardWhichIsTheOneOrdered() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        Intent intent = new Intent(app, VipCenterActivity.class).putExtra("type", 1);
        VipCenterActivity activity = Robolectric.buildActivity(VipCenterActivity.class, intent).setup().get();
        RecyclerView cards = activity.findViewById(R.id.rv_vip_center_cards);
        Waits.until(() -> cards.getChildCount() == 2);
        // Selects the second card on the first tab.
        cards.getChildAt(1).performClick();

        TabLayout tabs = activity.findViewById(R.id.tab_vip_center);
        // Switching to another tab and back reloads the first tab's cards, and the highlight
        // returns to card 0 even though card 1 was clicked.
        tabs.getTabAt(2).select();
        tabs.getTabAt(1).select();
        Waits.until(() -> cards.getChildCount() == 2);
        // getCreatedFromResId gives the drawable resource a background was inflated from, so the
        // highlight is compared by resource id.
        assertEquals(R.drawable.shape_btn_bg_yellow, shadowOf(cards.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_btn_bg_gray, shadowOf(cards.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aCardPaidByTheTestsCallMakesTheNextLoginAVipWhoseUpgradeNotesCountItsDaysAndWhoMayChooseAVipScript() throws Exception {
        NewUser.login("vipbuyer01");
        Intent intent = new Intent(app, VipCenterActivity.class).putExtra("type", 1);
        ActivityController<VipCenterActivity> controller = Robolectric.buildActivity(VipCenterActivity.class, intent).setup();
        VipCenterActivity activity = controller.get();
        RecyclerView cards = activity.findViewById(R.id.rv_vip_center_cards);
        RecyclerView channels = activity.findViewById(R.id.rv_vip_center_pay_channel);
        Waits.until(() -> cards.getAdapter().getItemCount() == 2 && channels.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.btn_vip_center_buy).performClick();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The pay page URL carries the order number as its orderNo query parameter, which markPaid
        // needs.
        String payUrl = shadowOf(app).getNextStartedActivity().getStringExtra(CommonWebViewActivity.EXTRA_URL);

        // Paid while the pay page is open: back on the centre, the month card's VIP shows.
        StandIn.server().markPaid(Uri.parse(payUrl).getQueryParameter("orderNo"));
        controller.pause().resume();
        // The state text must begin with the 30 days of a month card, and the success toast must
        // have shown as well.
        Waits.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())
                && ((TextView) activity.findViewById(R.id.tv_vip_center_state)).getText().toString().startsWith("VIP剩余30天"));
        // replaceFirst removes everything up to and including the end-date label, leaving the date
        // that is later compared with the stored end time.
        String end = ((TextView) activity.findViewById(R.id.tv_vip_center_state)).getText().toString().replaceFirst(".*有效期至", "");

        // The upgrade notes count the VIP days left against the SVIP's: (30-0)/31, under a month.
        activity.findViewById(R.id.tv_vip_center_upgrade).performClick();
        // The notes are shown through a fragment transaction; executePendingTransactions commits
        // it now, so findFragmentByTag finds the fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        View notes = activity.getSupportFragmentManager().findFragmentByTag("vipUpgradeDesc").getView();
        assertEquals("30", ((TextView) notes.findViewById(R.id.tv_vipDayNum)).getText().toString());
        // 30 days left over a 31-day divisor gives 0 whole months in integer division.
        assertEquals("(30-0)/31=0(取整数)个月", ((TextView) notes.findViewById(R.id.tv_formula)).getText().toString());

        // The next login keeps the VIP and its end time.
        NewUser.onLoginScreen("vipbuyer01", NewUser.PASSWORD);
        assertEquals(1, SPUtils.getVipStatus());
        // The stored end time has a date and a time separated by a space; only the date is
        // compared with the text read earlier.
        assertEquals(end, SPUtils.getVipEndTime().split(" ")[0]);

        // The VIP script of the one-start settings, its game installed, may now be chosen.
        PackageInfo game = new PackageInfo();
        // Only the package name, version and application info are set, which is enough for the
        // package manager shadow to list the package as installed.
        game.packageName = "com.example.swords";
        game.versionName = "1.2";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        OneStartUpActivity oneStart = Robolectric.buildActivity(OneStartUpActivity.class).setup().get();
        RecyclerView settings = oneStart.findViewById(R.id.rv_setting);
        // Two settings rows load; row 1 is the VIP script.
        Waits.until(() -> settings.getAdapter().getItemCount() == 2);
        settings.measure(0, 0);
        settings.layout(0, 0, 1080, 2000);
        CheckBox vip = settings.getChildAt(1).findViewById(R.id.cb_app);
        vip.performClick();
        assertTrue(vip.isChecked());
        // The action bar's right title saves the choice; the config lists each chosen script name
        // followed by a semicolon.
        oneStart.findViewById(R.id.id_tv_view_actionBar_rightTitle).performClick();
        assertEquals("山河剑侠刷金;", SPUtils.getOneStartUpConfig());
    }
}
