/*
 * Drives the payment screen through two trips to an outside payment page and checks that the
 * gift-bought event goes out only for an order that is paid. Buys collects order numbers from the
 * default EventBus. payAndComeBack taps the first channel, takes the order number from the started
 * intent's URL and cycles the activity from pause back to resume. clickPrompt presses a button on
 * the most recent dialog. The first order stays unpaid and the left prompt leaves the screen open;
 * the second is marked paid and the right prompt reports it and finishes the screen.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.zaldetec.kaifaban.guagua.activity.bt.event.VipGiftBuySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class SecurePaymentActivityTest extends AppTest {

    /**
     * Registered on the default EventBus, so every VipGiftBuySuccessEvent adds its order number
     * here; the list shows both how often the event went out and for which order.
     */
    public static class Buys {
        final List<String> orders = new ArrayList<>();

        @Subscribe
        public void onBought(VipGiftBuySuccessEvent event) {
            orders.add(event.getBmbOrderNo());
        }
    }

    @Test
    public void reportsTheGiftBoughtOnlyOnceItsOrderIsPaid() throws InterruptedException {
        SPUtils.put("token", "token-demo-10001");
        Buys buys = new Buys();
        EventBus.getDefault().register(buys);
        Intent intent = new Intent(app, SecurePaymentActivity.class)
                .putExtra("amount", 600L).putExtra("priceStr", "6元").putExtra("giftBagId", 7);
        ActivityController<SecurePaymentActivity> screen = Robolectric.buildActivity(SecurePaymentActivity.class, intent).setup();
        RecyclerView channels = screen.get().findViewById(R.id.recycler_view);
        // Channels arrive asynchronously; payAndComeBack taps position 0, so at least one row must
        // exist first.
        Waits.until(() -> channels.getAdapter().getItemCount() > 0);

        String unpaid = payAndComeBack(screen, channels);
        // With the order still unpaid, the left button must neither post the event nor finish the
        // screen, as the next asserts check.
        clickPrompt(R.id.tv_prompt_left);
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(buys.orders.isEmpty());
        assertFalse(screen.get().isFinishing());

        String paid = payAndComeBack(screen, channels);
        // One assert covers two rules: the second trip made a new order, and the server accepted
        // marking that order paid.
        assertTrue(!paid.equals(unpaid) && StandIn.server().markPaid(paid));
        clickPrompt(R.id.tv_prompt_right);
        // The event is posted asynchronously; once it arrives the list must hold exactly the paid
        // order, once.
        Waits.until(() -> !buys.orders.isEmpty());
        assertEquals(List.of(paid), buys.orders);
        assertTrue(screen.get().isFinishing());
    }

    private String payAndComeBack(ActivityController<SecurePaymentActivity> screen, RecyclerView channels) throws InterruptedException {
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peek leaves the started intent queued, so getNextStartedActivity on the next line can
        // still take it.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        String payUrl = shadowOf(app).getNextStartedActivity().getDataString();
        // Cycling the controller from pause back to resume acts as leaving for the payment page
        // and coming back to the screen.
        screen.pause().stop().restart().start().resume();
        // Everything after the first orderNo= is the order number, e.g. ...?orderNo=A1 gives A1;
        // if the text is absent, indexOf gives -1 and the substring starts at index 7.
        return payUrl.substring(payUrl.indexOf("orderNo=") + "orderNo=".length());
    }

    private static void clickPrompt(int button) {
        // getLatestDialog is the dialog shown most recently, so this must run after the return
        // from the payment page has brought up its prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(button).performClick();
    }
}
