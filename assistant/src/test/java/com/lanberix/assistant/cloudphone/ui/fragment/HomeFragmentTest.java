/*
 * Opens MainActivity with indexTab 1 to check the phone cards that HomeSingleItemQuickAdapter
 * shows. Both tests clear the static BmConstant.sPhoneParamsList before launching, so parameters
 * from earlier tests do not carry over. They also wait until BmConstant.UCID matches the logged-in
 * user, so the list they check belongs to that account. One test checks an account with no phone.
 * The other checks a paid order of two phones, where the second phone is put into a repair state
 * and then repaired from its card's menu.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.adapter.HomeSingleItemQuickAdapter;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Bought;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class HomeFragmentTest extends AppTest {

    @Test
    public void aSeededAccountHasNoPhoneOnlyTheAddCard() throws InterruptedException {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-vip-10002");
        SPUtils.put("userId", 10002);
        // The token, the user id and the login flag are set directly instead of logging in through
        // NewUser.
        SPUtils.setUserLogin();
        BmConstant.sPhoneParamsList.clear();
        Intent intent = new Intent(app, MainActivity.class).putExtra("indexTab", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        RecyclerView cards = activity.findViewById(R.id.recyclerview_single);
        // UCID is expected to read "ucid-" followed by the user id, and waiting for it keeps the
        // test from reading a list that was still loaded for another account.
        Waits.until(() -> "ucid-10002".equals(BmConstant.UCID) && cards.getAdapter().getItemCount() == 1);
        // The one card is the add-device card, an empty phone.
        assertEquals(0, ((HomeSingleItemQuickAdapter) cards.getAdapter()).getData().get(0).getCloudPhoneId());
    }

    @Test
    public void showsThePhonesOfAPaidOrderWithTheirOrderStatesAndRepairsAnOrderFromTheMenu() throws InterruptedException {
        int userId = NewUser.login("phones01").getUserDetail().getUserId();
        // Two phones bought and paid; the second one's device then waits for a repair.
        List<CloudPhoneInfo.ContentBean> bought = Bought.phones(11, 2);
        StandIn.server().setDeviceState(bought.get(1).getInstanceId(), -5);
        BmConstant.sPhoneParamsList.clear();
        Intent intent = new Intent(app, MainActivity.class).putExtra("indexTab", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        RecyclerView cards = activity.findViewById(R.id.recyclerview_single);
        // The two phones and the "add" card; the first one's order is running (2), so it shows as
        // on, with the stand-in's screenshot.
        Waits.until(() -> ("ucid-" + userId).equals(BmConstant.UCID) && cards.getAdapter().getItemCount() == 3
                && ((HomeSingleItemQuickAdapter) cards.getAdapter()).getData().get(0).getScreenCaptureInfo() != null);
        HomeSingleItemQuickAdapter adapter = (HomeSingleItemQuickAdapter) cards.getAdapter();
        // The first phone's order state of 2 shows on its card as running status 1.
        assertEquals(1, adapter.getData().get(0).getRunningStatus());

        // The second phone's order waits for a repair (-5): refreshed, it shows as off.
        cards.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // This is a shared static, reset so that a refresh made earlier in the run does not affect
        // this tap.
        BmConstant.sRefreshScreenCapTime = 0;
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_refresh).performClick();
        CloudPhoneInfo.ContentBean second = adapter.getData().get(1);
        Waits.until(() -> second.getDdyOrderInfo() != null);
        assertEquals(-5, second.getDdyOrderInfo().OrderStatus);
        // Order state -5 shows on the card as running status 5.
        assertEquals(5, second.getRunningStatus());

        // More → replace asks for the repair, and the reloaded list finds the order running again.
        Thread.sleep(600); // taps closer than 500 ms apart are dropped (ClickFilter)
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        RecyclerView menu = more.findViewById(R.id.recyclerView_menu_more);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        // The fourth entry of the more menu is the replace entry. Its view holder exists only
        // because the looper idle above laid the menu out.
        menu.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_item).performClick();
        Waits.until(() -> {
            CloudPhoneInfo.ContentBean reloaded = ((HomeSingleItemQuickAdapter) cards.getAdapter()).getData().get(1);
            // A different bean object at position 1 shows that the list was reloaded, not that the
            // old bean was edited in place.
            return reloaded != second && reloaded.getDdyOrderInfo() != null;
        });
        CloudPhoneInfo.ContentBean reloaded = adapter.getData().get(1);
        assertNotNull(reloaded.getDdyOrderInfo());
        // After the repair, the reloaded order is back at state 2.
        assertEquals(2, reloaded.getDdyOrderInfo().OrderStatus);
    }
}
