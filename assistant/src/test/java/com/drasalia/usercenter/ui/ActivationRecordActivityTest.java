/*
 * Opens ActivationRecordActivity under the token of a seeded account, then checks that records
 * arrive ten to a page. A second page brings the total to thirteen, after which load-more stops
 * adding rows.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivationRecordActivityTest extends AppTest {

    @Test
    public void recordsComeTenAPageUntilTheLastShortPage() throws Exception {
        // The token selects a seeded account that has thirteen records: one full page of ten, then
        // a short page of three.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        ActivationRecordActivity activity = Robolectric.buildActivity(ActivationRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_record);
        Waits.until(() -> list.getAdapter().getItemCount() == 10);
        // The list gets no size from the test, so it is measured and laid out by hand; without
        // this getChildAt(0) would have no rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("升级CIP月卡", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type_info)).getText().toString());

        SmartRefreshLayout srl = activity.findViewById(R.id.srl);
        srl.autoLoadMore();
        Waits.until(() -> list.getAdapter().getItemCount() == 13);
        srl.autoLoadMore();
        // The wait calls autoLoadMore on each poll and ends once it returns false, so the count
        // checked below holds after further requests are refused.
        Waits.until(() -> !srl.autoLoadMore());
        assertEquals(13, list.getAdapter().getItemCount());
        assertFalse(srl.isRefreshing());
    }
}
