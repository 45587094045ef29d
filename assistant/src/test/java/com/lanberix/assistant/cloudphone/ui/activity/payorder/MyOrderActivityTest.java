/*
 * Loads MyOrderActivity for user 10001, pages through the orders, opens the oldest order's detail,
 * and reloads on a payment event. Loading more appends to the first page of ten. A
 * PayResultSuccessEvent posted on the default EventBus makes the screen reload, which brings the
 * count back to ten.
 */
package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.data.event.PayResultSuccessEvent;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyOrderActivityTest extends AppTest {

    @Test
    public void pagesTheOrdersOpensARowsDetailAndReloadsOnAPayment() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView orders = activity.findViewById(R.id.recyclerview_order);
        // The first page holds ten orders.
        Waits.until(() -> orders.getAdapter().getItemCount() == 10);

        ((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout_order)).autoLoadMore();
        // the rest of user 10001's orders, the oldest last
        Waits.until(() -> orders.getAdapter().getItemCount() > 10);
        Waits.until(() -> orders.getChildCount() > 0);
        // A row off screen has no view holder, so the list is scrolled to the end and the test
        // waits for the holder before reading it.
        orders.scrollToPosition(orders.getAdapter().getItemCount() - 1);
        Waits.until(() -> orders.findViewHolderForAdapterPosition(orders.getAdapter().getItemCount() - 1) != null);
        RecyclerView.ViewHolder last = orders.findViewHolderForAdapterPosition(orders.getAdapter().getItemCount() - 1);
        // The order number carries a label prefix and two spaces, while the amount is shown as a
        // bare number with no unit.
        assertEquals("订单编号:  CP202400000001", ((TextView) last.itemView.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("9.9", ((TextView) last.itemView.findViewById(R.id.tv_pay_amount)).getText().toString());

        last.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CP202400000001", detail.getStringExtra(OrderDetailActivity.ORDERNO));

        // The activity has to be subscribed when this is posted. The reload drops the appended
        // page, so the count returns to exactly ten.
        EventBus.getDefault().post(new PayResultSuccessEvent());
        Waits.until(() -> orders.getAdapter().getItemCount() == 10);
    }
}
