package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BillInfoActivityTest extends AppTest {

    @Test
    public void theRouteShowsADaysScriptSalesPagedByTwenty() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        ARouter.getInstance().build("/developer/BillInfoActivity").withString("time", "2026-01-25")
                .withString("money", "12").withInt("jumpType", 1).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        BillInfoActivity activity = Robolectric.buildActivity(BillInfoActivity.class, intent).setup().get();
        assertEquals("+12积分", ((TextView) activity.findViewById(R.id.tv_total_income)).getText().toString());

        RecyclerView rows = activity.findViewById(R.id.rv_bill_info);
        Waits.until(() -> rows.getAdapter().getItemCount() == 21); // the header and 20 sales
        ((SmartRefreshLayout) activity.findViewById(R.id.srl)).autoLoadMore();
        Waits.until(() -> rows.getAdapter().getItemCount() == 26); // the 25 sales of the 25th
    }
}
