/*
 * Checks the rebate records screens' view models and the gift-code flow against the backend.
 * applyForActivities logs a user in and batch-applies for app 103 before each scenario. The first
 * test pages the records by ten, loads one application's rewards and codes, and checks that a
 * second user sees only their own application. The second test opens RebateGiftCodeActivity from
 * tvGiftCode, shows its codes in AppNoticeDialog and copies one to the clipboard.
 */
package com.lanberix.assistant.vm.rebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.RebateGiftCodeBean;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.rebate.RebateGiftCodeActivity;
import com.lanberix.assistant.ui.dialog.AppNoticeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RebateRecordsTest extends AppTest {

    /** Logs the user in and applies for the activities as them. */
    private void applyForActivities(String user, String ids) throws InterruptedException {
        NewUser.login(user);
        RebateApplyViewModel apply = new RebateApplyViewModel();
        Map<String, Object> batch = new HashMap<>();
        // Every application here is for app 103. Unlike the apply test, no role id or contact is
        // sent.
        batch.put("appId", 103);
        batch.put("ids", ids);
        batch.put("roleName", "起舞");
        batch.put("serviceName", "1区");
        apply.batchApplyReward(batch);
        // The wait is only for some submit status to arrive, not for success, so the helper
        // returns whether or not the batch was accepted.
        Waits.until(() -> apply.getSubmitStatus().getValue() != null);
    }

    @Test
    public void pagesTheRecordsWithTheirRewardsAndGiftCodes() throws InterruptedException {
        // Eleven ids, repeats included, make eleven applications, which is one more than a page of
        // ten.
        applyForActivities("rebaterecords", "1031,1032,1033,1031,1032,1033,1031,1032,1033,1031,1032");
        RebateApplyRecordViewModel records = new RebateApplyRecordViewModel();
        records.refresh();
        Waits.until(() -> records.getLoadLiveData().getValue() != null);
        // The first page is full at ten records, and hasMore says a further page exists.
        assertEquals(10, records.getLoadLiveData().getValue().size());
        assertEquals(Boolean.TRUE, records.getHasMoreLiveData().getValue());
        // loadMore posts a new list object, so waiting until the value is no longer this same
        // reference detects the second page.
        List<?> first = records.getLoadLiveData().getValue();
        records.loadMore();
        Waits.until(() -> records.getLoadLiveData().getValue() != first);
        assertTrue(records.getLoadLiveData().getValue().size() >= 1);

        // The detail calls below are keyed by the application id of the first record now shown.
        int id = records.getLoadLiveData().getValue().get(0).getApplicationId();
        records.rewardDetails(id);
        records.giftCdkList(id);
        Waits.until(() -> records.getRewardEntity().getValue() != null && records.getCdkList().getValue() != null);
        // The expected answers are derived from the id. For id 5, the second reward reads "10元"
        // and the second gift code reads "GIFT-5-2".
        assertEquals(id * 2 + "元", records.getRewardEntity().getValue().get(0).getRewardList().get(1).getAmountStr());
        assertEquals("GIFT-" + id + "-2", records.getCdkList().getValue().get(0).getReward().get(1).getGiftCode());

        RebateApplyRecordOldViewModel old = new RebateApplyRecordOldViewModel();
        old.refresh();
        // The old records may come back empty, so either the loaded or the empty LiveData ends the
        // wait.
        Waits.until(() -> old.getLoadLiveData().getValue() != null || old.getEmptyLiveData().getValue() != null);

        // Another user's records and gift codes are their own: one application, none of the first user's.
        applyForActivities("rebaterecords2", "1031");
        // A fresh view model is needed because the previous one loaded the records as the first
        // user.
        RebateApplyRecordViewModel theirs = new RebateApplyRecordViewModel();
        theirs.refresh();
        Waits.until(() -> theirs.getLoadLiveData().getValue() != null);
        assertEquals(1, theirs.getLoadLiveData().getValue().size());
        RebateGiftCodeViewModel codes = new RebateGiftCodeViewModel();
        codes.refresh();
        Waits.until(() -> codes.getLoadLiveData().getValue() != null);
        assertEquals(1, codes.getLoadLiveData().getValue().size());
        // The card number is "CARD-B" followed by this user's only application id.
        assertEquals("CARD-B" + theirs.getLoadLiveData().getValue().get(0).getApplicationId(),
                codes.getLoadLiveData().getValue().get(0).getCardNo());
    }

    @Test
    public void showsTheGiftCodesAndCopiesOneFromTheNotice() throws InterruptedException {
        applyForActivities("rebatecodes", "1031");
        // A plain activity only supplies a context for the View passed to tvGiftCode, and its
        // shadow records the activity started.
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new RebateApplyRecordViewModel().tvGiftCode(new View(screen));
        Intent started = shadowOf(screen).getNextStartedActivity();
        RebateGiftCodeActivity activity = Robolectric.buildActivity(RebateGiftCodeActivity.class, started).setup().get();
        // The adapter field is read directly; its data fills in asynchronously after setup.
        Waits.until(() -> activity.adapter.getData().size() > 0);
        RebateGiftCodeBean code = activity.adapter.getData().get(0);
        assertTrue(code.getCardNo().startsWith("CARD-"));

        AppNoticeDialog notice = AppNoticeDialog.Companion.createNewDialog(activity, activity.adapter.getData());
        notice.show();
        RecyclerView list = notice.findViewById(R.id.recycler_view);
        // A RecyclerView creates its rows only during layout, so the list is measured and laid out
        // by hand to give row 0 a view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put the card number of the first code on the clipboard.
        assertEquals(code.getCardNo(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
