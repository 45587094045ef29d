/*
 * Checks that ReleaseRecordActivity lists the logged-in user's releases ten at a time, newest
 * first, and that loading more appends the next page. The token in SPUtils must be set before the
 * activity is built, since the first page loads for that user.
 */
package com.zaldetec.kaifaban.guagua.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReleaseRecordActivityTest extends AppTest {

    @Test
    public void theUsersReleasesNewestFirstTenAPage() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        ReleaseRecordActivity activity = Robolectric.buildActivity(ReleaseRecordActivity.class).setup().get();
        RecyclerView records = activity.findViewById(R.id.rv_record);
        // The first page holds exactly ten records, and the no-data hint stays hidden.
        Waits.until(() -> records.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_not_hint).getVisibility());
        records.measure(0, 0);
        // The tall layout makes room for rows, so the first row's view exists; that row is the
        // newest release.
        records.layout(0, 0, 1080, 4000);
        assertEquals("三国群英脚本7", ((TextView) records.getChildAt(0).findViewById(R.id.tv_script_name)).getText().toString());

        ((SmartRefreshLayout) activity.findViewById(R.id.srl)).autoLoadMore();
        Waits.until(() -> records.getAdapter().getItemCount() == 20);
    }
}
