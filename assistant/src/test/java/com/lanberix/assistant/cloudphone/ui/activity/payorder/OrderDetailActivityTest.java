/*
 * Opens OrderDetailActivity for an unpaid order of user 10001 and follows it through payment. The
 * continue-pay button opens ProtocolWebViewActivity on the StandIn pay page for that order. Once
 * StandIn.server().markPaid has run, a pause and resume brings up a confirm dialog. Confirming
 * schedules a status query one second later, and that query starts PaySuccessActivity with the
 * paid cost.
 */
package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.activity.ProtocolWebViewActivity;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class OrderDetailActivityTest extends AppTest {

    @Test
    public void anUnpaidOrderIsPaidOnItsPageAndConfirmedOnReturn() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        String orderNo = "CP202400000005";
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra(OrderDetailActivity.ORDERNO, orderNo);
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderDetailActivity activity = controller.get();
        TextView number = activity.findViewById(R.id.tv_order_detail_no);
        // The order loads asynchronously, so the amount and the button are checked only after its
        // number has appeared.
        Waits.until(() -> orderNo.equals(number.getText().toString()));
        assertEquals("9.9", ((TextView) activity.findViewById(R.id.tv_order_detail_pay_amount)).getText().toString());
        View continuePay = activity.findViewById(R.id.tv_continue_pay);
        // An unpaid order shows the continue-pay button.
        assertEquals(View.VISIBLE, continuePay.getVisibility());

        continuePay.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The pay URL is the StandIn base URL followed by the pay path, with the order number as
        // its query.
        assertEquals(StandIn.url() + "pay/page?orderNo=" + orderNo, page.getStringExtra("url"));

        // back from the pay page, where the order was paid
        StandIn.server().markPaid(orderNo);
        // Pausing and then resuming plays the return from the pay page, and the resume is what
        // brings up the confirm dialog.
        controller.pause().resume();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // the query runs a second after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The cost extra is a double, and a delta of 0 requires exactly 9.9.
        assertEquals(9.9, success.getDoubleExtra("cost", 0), 0);
    }
}
