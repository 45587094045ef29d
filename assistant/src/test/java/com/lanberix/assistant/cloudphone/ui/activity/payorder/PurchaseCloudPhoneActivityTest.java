/*
 * Drives PurchaseCloudPhoneActivity through choosing a package, cycle, pay channel and count, and
 * reads the order it creates from the private mSdkPayOrderBean field by reflection. The first test
 * checks the loaded lists and the first cycle's price. The second checks an order for two of the
 * second cycle. The third opens the page with the renewal extras a phone card passes, pays the
 * renewal through StandIn.server().markPaid and reads the renewed phone from the server. It ends
 * by calling PurchaseCloudPhoneModel directly to check that an order for another phone id is
 * refused and that an order number never issued cannot be paid.
 */
package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.http.BmCloudPhoneClient;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.mvp.model.PurchaseCloudPhoneModel;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Bought;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class PurchaseCloudPhoneActivityTest extends AppTest {

    @Test
    public void showsThePackagesAndPayChannelsWithTheFirstCyclesPrice() throws InterruptedException {
        PurchaseCloudPhoneActivity activity = Robolectric.buildActivity(PurchaseCloudPhoneActivity.class).setup().get();

        RecyclerView models = activity.findViewById(R.id.recyclerview_model_level);
        RecyclerView cycles = activity.findViewById(R.id.recyclerview_cycle);
        RecyclerView channels = activity.findViewById(R.id.rv_pay_channel);
        Waits.until(() -> models.getAdapter().getItemCount() == 2
                && cycles.getAdapter().getItemCount() == 2
                && channels.getAdapter().getItemCount() == 2);
        // With the defaults selected, the cost line shows the first cycle's price with a unit
        // suffix.
        assertEquals("9.9元", ((TextView) activity.findViewById(R.id.tv_cost)).getText().toString());
    }

    @Test
    public void theTappedCycleTimesTheCountIsOrdered() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        PurchaseCloudPhoneActivity activity = Robolectric.buildActivity(PurchaseCloudPhoneActivity.class).setup().get();
        RecyclerView cycles = activity.findViewById(R.id.recyclerview_cycle);
        RecyclerView channels = activity.findViewById(R.id.rv_pay_channel);
        // The clicks below go to laid-out children, so the test waits on child counts rather than
        // item counts.
        Waits.until(() -> cycles.getChildCount() == 2 && channels.getChildCount() == 2);

        cycles.getChildAt(1).performClick();
        channels.getChildAt(0).performClick();
        activity.findViewById(R.id.iv_add).performClick();
        // The second cycle with the count raised once to two gives 29.9 × 2 = 59.8.
        assertEquals("59.8元", ((TextView) activity.findViewById(R.id.tv_cost)).getText().toString());

        activity.findViewById(R.id.textview_pay).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Field order = PurchaseCloudPhoneActivity.class.getDeclaredField("mSdkPayOrderBean");
        order.setAccessible(true);
        // The reflective read depends on the field's name, so a rename still compiles but fails
        // here.
        SdkPayOrderBean.ContentBean content = ((SdkPayOrderBean) order.get(activity)).content;
        assertNotNull(content.orderNo);
        // The amount is in hundredths of the shown price: 29.9 becomes 2990, and a count of two
        // gives 5980.
        assertEquals(2990 * 2, content.amount);
    }

    @Test
    public void aBoughtPhoneIsRenewedWithItsPackagesCycleAndNoOneElsesPhoneIs() throws Exception {
        NewUser.login("renewal01");
        CloudPhoneInfo.ContentBean phone = Bought.phones(12, 1).get(0);
        // as the phone card's 续费 opens the page
        Intent intent = new Intent(app, PurchaseCloudPhoneActivity.class).putExtra("isReNewal", true)
                .putExtra("reNewalCycleId", phone.getBillingId()).putExtra("reNewalPhoneIds", "" + phone.getCloudPhoneId());
        PurchaseCloudPhoneActivity activity = Robolectric.buildActivity(PurchaseCloudPhoneActivity.class, intent).setup().get();
        RecyclerView cycles = activity.findViewById(R.id.recyclerview_cycle);
        RecyclerView channels = activity.findViewById(R.id.rv_pay_channel);
        Waits.until(() -> cycles.getChildCount() == 2 && channels.getChildCount() == 2);
        assertEquals("9.9元", ((TextView) activity.findViewById(R.id.tv_cost)).getText().toString());

        channels.getChildAt(0).performClick();
        activity.findViewById(R.id.textview_pay).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Field order = PurchaseCloudPhoneActivity.class.getDeclaredField("mSdkPayOrderBean");
        order.setAccessible(true);
        // markPaid returns true here because this order was issued by the pay tap above.
        assertTrue(StandIn.server().markPaid(((SdkPayOrderBean) order.get(activity)).content.orderNo));
        // The renewal is checked in the server's phone list, not on the screen.
        CloudPhoneInfo.ContentBean renewed = BmCloudPhoneClient.getInstance().getBmCloudPhoneService().getCloudPhoneInfo().blockingFirst().getContent().get(0);
        assertEquals("37天", renewed.getRemainTimeStr());

        // Another's phone is not renewed, and an order never issued is not paid.
        assertEquals(-1, new PurchaseCloudPhoneModel().createCloudPhoneOrder("wechat", 11, 1, "99999").blockingFirst().status);
        assertFalse(StandIn.server().markPaid("SO-never-issued"));
    }
}
