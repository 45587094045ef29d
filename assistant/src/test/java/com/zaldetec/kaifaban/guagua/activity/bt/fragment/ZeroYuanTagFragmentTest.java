/*
 * Checks that the zero-yuan tag list shows what the cache holds, then replaces it with the ten
 * items from the network. Those items must be written back both to the disk cache and to the
 * in-memory CacheManager field, and a voucher can then be claimed from a row. The cache is seeded
 * through CacheManagerVM before the fragment is added, so the first rows can come from it. The
 * @After step clears the in-memory list again.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.drasalia.basecommonlib.bean.AppEntity;
import com.drasalia.basecommonlib.bean.AppInfoEntity;
import com.drasalia.basecommonlib.download.utils.ACache;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.ZeroYuanTagAdapter;
import com.zaldetec.kaifaban.guagua.activity.bt.appcache.CacheManager;
import com.zaldetec.kaifaban.guagua.activity.bt.appcache.CacheManagerVM;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ZeroYuanTagFragmentTest extends AppTest {

    @After
    public void dropCache() {
        // CacheManager.INSTANCE lives for the whole process, so a list left set here would reach
        // later tests.
        CacheManager.INSTANCE.setGET_COUPONS_HAVE_DATA(null);
    }

    @Test
    public void showsTheCachedListThenTheNetworksAndClaimsAVoucher() throws InterruptedException {
        AppEntity cachedApp = new AppEntity();
        cachedApp.setName("cached");
        AppInfoEntity cached = new AppInfoEntity();
        cached.setApp(cachedApp);
        CacheManagerVM cache = new CacheManagerVM();
        // The one-item list is saved under the key and then loaded back, so it is available to the
        // fragment when it starts.
        cache.saveCacheData(app, CacheManager.GET_COUPONS_HAVE_KEY, new ArrayList<>(List.of(cached)));
        cache.getAllCacheData(app);

        SPUtils.put("token", "token-demo-10001");
        ZeroYuanTagFragment fragment = ZeroYuanTagFragment.Companion.newInstance(2);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its adapter exists here, before any network
        // answer.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ZeroYuanTagAdapter adapter = fragment.getTagAdapter();
        // Checked before any wait, because the network answer later replaces this row.
        assertEquals("cached", adapter.getData().get(0).getApp().getName());

        Waits.until(() -> adapter.getData().size() == 10);
        assertEquals("专区2-游戏1", adapter.getData().get(0).getApp().getName());
        // The ten items must be kept in two places: on disk through ACache and in the CacheManager
        // field.
        List<?> kept = (List<?>) ACache.get(app).getAsObject(CacheManager.GET_COUPONS_HAVE_KEY);
        assertEquals(10, kept.size());
        assertEquals(10, CacheManager.INSTANCE.getGET_COUPONS_HAVE_DATA().size());

        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        LinearLayout coupons = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_coupon_container);
        // The second coupon of the first game; once the server answers the claim, its button reads
        // 已领取, its percent 99% and its status in the adapter data 1.
        TextView receive = coupons.getChildAt(1).findViewById(R.id.btn_coupon_receive);
        receive.performClick();
        Waits.until(() -> "已领取".contentEquals(receive.getText()));
        assertEquals("99%", ((TextView) coupons.getChildAt(1).findViewById(R.id.tv_coupon_percent)).getText().toString());
        assertEquals(1, adapter.getData().get(0).getVouchers().get(1).getReceiveStatus());
    }
}
