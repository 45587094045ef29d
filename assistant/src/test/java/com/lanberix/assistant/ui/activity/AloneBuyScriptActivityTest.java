/*
 * Drives the single-script purchase screen against the server behind StandIn. It loads the
 * script's cards, opens the payment-channel dialog, starts payment and checks the order state once
 * the screen resumes. A second case uses a script id the server does not know: with no cards to
 * buy, the buy button only shows a toast and opens no dialog.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AloneBuyScriptActivityTest extends AppTest {

    @Test
    public void buysACardOfTheScriptAndTheOrderStaysUnpaid() throws InterruptedException {
        // The screen reads the login token from SPUtils, so the token must be stored before the
        // activity is built.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        ActivityController<AloneBuyScriptActivity> controller = Robolectric.buildActivity(
                AloneBuyScriptActivity.class, new Intent(app, AloneBuyScriptActivity.class).putExtra("scriptId", 10202)).setup();
        AloneBuyScriptActivity activity = controller.get();
        RecyclerView cards = activity.findViewById(R.id.rv_card);
        // Waiting for all four cards makes sure the list request has returned before Buy is
        // tapped; an earlier tap would take the empty-list path covered by the second test.
        Waits.until(() -> cards.getAdapter().getItemCount() == 4);

        activity.findViewById(R.id.tv_buy).performClick();
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("payChannel") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("payChannel");
        // One more idle creates the dialog's view, which requireView needs before the pay button
        // can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.requireView().findViewById(R.id.tv_pay).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The month card of script 2 (700 cents) is ordered and its pay page opened.
        assertEquals(CommonWebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming after the pay page makes the screen check the order it started;
        // nothing marked it paid, so the unpaid-order toast is expected.
        controller.pause().resume();
        Waits.until(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withNoCardTheBuyButtonSaysSoAndOpensNoChannels() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        AloneBuyScriptActivity activity = Robolectric.buildActivity(
                AloneBuyScriptActivity.class, new Intent(app, AloneBuyScriptActivity.class).putExtra("scriptId", 99999)).setup().get();
        // Script 99999 is unknown to the server, so loading ends in this toast and the card list
        // stays empty.
        Waits.until(() -> "脚本不存在".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.tv_buy).performClick();
        Waits.until(() -> "没有可购买的卡".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing to buy means no payment-channel dialog is ever added under its tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("payChannel"));
    }
}
