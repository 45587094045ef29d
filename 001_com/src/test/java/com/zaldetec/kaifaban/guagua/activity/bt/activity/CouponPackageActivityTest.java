package com.zaldetec.kaifaban.guagua.activity.bt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.download.utils.SystemUserCache;
import com.lanberix.assistant.databinding.ActivityCouponPackageBinding;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CouponPackageActivityTest extends AppTest {

    @Test
    public void showsTheBuyCardEntryByTheSwitchAndOpensItsPages() throws InterruptedException {
        SystemUserCache.Companion.putDiscountPlan(BmConstants.COMMON_ZERO);
        CouponPackageActivity activity = Robolectric.buildActivity(CouponPackageActivity.class).setup().get();
        ActivityCouponPackageBinding binding = activity.getBinding();
        assertEquals(2, ((CommonNavigator) binding.magicIndicator.getNavigator()).getTitleContainer().getChildCount());

        Waits.until(() -> activity.getViewModel().getSwitch().getValue() != null);
        assertEquals(View.VISIBLE, binding.txtBuyCard.getVisibility());

        binding.txtBuyCard.performClick();
        assertEquals(BmConstants.BMB_URL, urlOf(shadowOf(app).getNextStartedActivity()));
        binding.txtVoucher.performClick();
        assertEquals(BmConstants.BMDOU_URL, urlOf(shadowOf(app).getNextStartedActivity()));
        binding.txtCardHave.performClick();
        binding.txtCouponHave.performClick();
    }

    private static String urlOf(Intent intent) {
        String url = intent.getStringExtra("url");
        return url == null ? intent.getBundleExtra("bundle").getString("url") : url;
    }
}
