/*
 * Checks the two tabs of CouponPackageActivity. The buy-card entry appears once the view model's
 * switch value arrives. The buy-card and voucher links start pages whose URL may be passed
 * directly or inside a bundle, and urlOf reads either form. The second test first claims voucher
 * 70012 for a new user through ZeroYuanZoneVM. The vouchers page then shows it as "10元", and the
 * cards page shows the default no-data text.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.download.utils.SystemUserCache;
import com.lanberix.assistant.databinding.ActivityCouponPackageBinding;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.zaldetec.kaifaban.guagua.activity.bt.vm.oneyuan.ZeroYuanZoneVM;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class CouponPackageActivityTest extends AppTest {

    @Test
    public void showsTheBuyCardEntryByTheSwitchAndOpensItsPages() throws InterruptedException {
        // The discount plan is stored before the activity is built, so the screen reads it while
        // being created.
        SystemUserCache.Companion.putDiscountPlan(BmConstants.COMMON_ZERO);
        CouponPackageActivity activity = Robolectric.buildActivity(CouponPackageActivity.class).setup().get();
        ActivityCouponPackageBinding binding = activity.getBinding();
        assertEquals(2, ((CommonNavigator) binding.magicIndicator.getNavigator()).getTitleContainer().getChildCount());

        // The switch LiveData starts out null, and only once it has a value does the buy-card
        // entry become visible.
        Waits.until(() -> activity.getViewModel().getSwitch().getValue() != null);
        assertEquals(View.VISIBLE, binding.txtBuyCard.getVisibility());

        binding.txtBuyCard.performClick();
        assertEquals(BmConstants.BMB_URL, urlOf(shadowOf(app).getNextStartedActivity()));
        binding.txtVoucher.performClick();
        assertEquals(BmConstants.BMDOU_URL, urlOf(shadowOf(app).getNextStartedActivity()));
        binding.txtCardHave.performClick();
        binding.txtCouponHave.performClick();
    }

    @Test
    public void theVouchersPageListsTheVouchersReceivedAndTheCardsPageSaysThereAreNone() throws InterruptedException {
        // A fresh login gives a wallet that holds only the voucher claimed next.
        NewUser.login("wallet01");
        ZeroYuanZoneVM zone = new ZeroYuanZoneVM();
        zone.receiveVouchers(null, Map.of("id", 70012));
        // receiveVouchers posts "success" to its LiveData once the claim is done, and the activity
        // must not be built before that.
        Waits.until(() -> "success".equals(zone.getReceiveLD().getValue()));

        CouponPackageActivity activity = Robolectric.buildActivity(CouponPackageActivity.class).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.getBinding().viewPager.getAdapter();
        // Page 0 is the cards list and page 1 is the vouchers list. Their views exist because
        // setup has already attached the fragments.
        RecyclerView cards = (RecyclerView) pages.getItem(0).getView();
        RecyclerView vouchers = (RecyclerView) pages.getItem(1).getView();
        Waits.until(() -> vouchers.getAdapter() != null && cards.getAdapter() != null);
        assertEquals("10元", ((TextView) Rows.row(vouchers, 0).findViewById(android.R.id.text1)).getText().toString());
        // An empty card list still has one row, an empty-state layout whose first child's first
        // text is the no-data string.
        View empty = ((ViewGroup) Rows.row(cards, 0)).getChildAt(0);
        assertEquals(app.getString(R.string.default_page_no_data), ((TextView) ((ViewGroup) empty).getChildAt(0)).getText().toString());
    }

    private static String urlOf(Intent intent) {
        String url = intent.getStringExtra("url");
        // If the URL is in neither place, getBundleExtra returns null and this line throws.
        return url == null ? intent.getBundleExtra("bundle").getString("url") : url;
    }
}
