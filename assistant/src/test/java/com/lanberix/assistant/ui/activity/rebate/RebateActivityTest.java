/*
 * Robolectric tests of the rebate home, its apply dialog, and the record and gift-code screens the
 * home leads to. A test whose data depends on the account logs in first with NewUser.login under a
 * name of its own, then builds the screen and waits on the adapters the screen fills from its
 * requests. Rows are made to exist with Rows.row and Rows.layOut before their views are read. The
 * last test first submits a batch through RebateApplyViewModel so the records screen has data,
 * then moves from screen to screen by reading each started Intent off the shadow of the activity
 * that started it.
 */
package com.lanberix.assistant.ui.activity.rebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.lanberix.assistant.R;
import com.lanberix.assistant.databinding.DialogActivityApplicationBinding;
import com.lanberix.assistant.databinding.RecycleItemRebateApplyBinding;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.vm.rebate.RebateApplyViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class RebateActivityTest extends AppTest {

    @Test
    public void listsTheGamesWithTheirRebateActivitiesByItsRoute() throws InterruptedException {
        // The route only records a start on the application's shadow; that Intent is then used to
        // build the activity.
        ARouter.getInstance().build("/app/RebateActivity").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        RebateActivity activity = Robolectric.buildActivity(RebateActivity.class, started).setup().get();

        Waits.until(() -> activity.adapter.getData().size() == 3);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // DataBindingUtil.getBinding returns the row's generated binding, so its fields are read
        // by name. Row 0 must show the name of the first game in the adapter's data.
        RecycleItemRebateApplyBinding row = DataBindingUtil.getBinding(Rows.row(list, 0));
        assertEquals(activity.adapter.getData().get(0).getApp().getName(), row.tvRebateAppName.getText().toString());
        RecyclerView activities = row.recyclerView;
        // The nested list of activities gets child views only once it is measured and laid out,
        // which is why Rows.layOut comes before getChildAt.
        Rows.layOut(activities);
        assertEquals(3, activities.getAdapter().getItemCount());
        assertEquals("充值活动1", ((TextView) activities.getChildAt(0).findViewById(R.id.tv_rebate_type)).getText().toString());
    }

    @Test
    public void appliesForAnActivityWithTheRoleForm() throws InterruptedException {
        NewUser.login("rebateform");
        RebateActivity activity = Robolectric.buildActivity(RebateActivity.class).setup().get();
        Waits.until(() -> activity.adapter.getData().size() == 3);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView activities = ((RecycleItemRebateApplyBinding) DataBindingUtil.getBinding(Rows.row(list, 0))).recyclerView;
        // Taps apply on the first activity of the first game; the dialog is created by this tap.
        Rows.row(activities, 0).findViewById(R.id.bt_apply).performClick();
        // getDialog stays null until the tap has built the dialog, so the test waits for it.
        Waits.until(() -> activity.getDialog() != null);

        DialogActivityApplicationBinding form = activity.getDialog().getBinding();
        // All four role fields are filled before the submit is pressed.
        form.etRoleName.setText("起舞");
        form.etRoleId.setText("7");
        form.etRoleServiceName.setText("1区");
        form.etRoleContact.setText("12345");
        form.btSubmit.performClick();
        // The dialog closes once the request has answered, and the toast is read only after that.
        Waits.until(() -> !activity.getDialog().isShowing());
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }

    private String clipboard() {
        // Reads the text of the first item in the primary clip, which is what the copy buttons put
        // there.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void opensThePagedRecordsWithTheirRewardsAndCopiesTheGiftCodes() throws InterruptedException {
        NewUser.login("rebatescreen");
        // The view model is built on its own, outside any screen, to create records for the
        // logged-in account before the records screen opens.
        RebateApplyViewModel apply = new RebateApplyViewModel();
        Map<String, Object> batch = new HashMap<>();
        batch.put("appId", 101);
        // Eleven ids are applied for, more than the ten rows the first page holds, so a second
        // page exists.
        batch.put("ids", "1011,1012,1013,1011,1012,1013,1011,1012,1013,1011,1012");
        batch.put("roleName", "起舞");
        batch.put("serviceName", "1区");
        apply.batchApplyReward(batch);
        // getSubmitStatus gets a value once the batch request has answered; the records are read
        // only after that.
        Waits.until(() -> apply.getSubmitStatus().getValue() != null);

        RebateActivity rebate = Robolectric.buildActivity(RebateActivity.class).setup().get();
        // The records screen is reached from the home's record button, and its Intent is read off
        // the home's shadow.
        rebate.findViewById(R.id.tv_request_record).performClick();
        RebateApplyRecordActivity records = Robolectric.buildActivity(RebateApplyRecordActivity.class,
                shadowOf(rebate).getNextStartedActivity()).setup().get();
        Waits.until(() -> records.adapter.getData().size() >= 10);
        // One page when the screen opens; the next when the list is scrolled to its end.
        Thread.sleep(500);
        // The sleep and the idle give any further load time to arrive, so the assertion of exactly
        // ten proves that opening the screen asked for one page only.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, records.adapter.getData().size());
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Bringing row 9, the last loaded row, into view reaches the end of the list, which
        // triggers the load of the next page.
        Rows.row(list, 9);
        Waits.until(() -> records.adapter.getData().size() > 10);
        // The short second page ends the list: no third page is asked for. The regular records, none, say so.
        assertEquals(LoadMoreStatus.End, records.adapter.getLoadMoreModule().getLoadMoreStatus());
        // The list of regular records holds nothing and shows its empty view instead.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) records.findViewById(R.id.rv_old_record)).getAdapter()).hasEmptyView());

        // Tapping the first record loads its rewards and gift codes into the panels below.
        Rows.row(list, 0).performClick();
        RecyclerView rewards = records.findViewById(R.id.rv_reward);
        Waits.until(() -> records.cdkAdapter.getData().size() == 3 && rewards.getChildCount() > 0);
        assertEquals(2, rewards.getAdapter().getItemCount());
        // getGlobalVisibleRect returning true means the first reward row is actually on screen,
        // not only created.
        assertTrue(rewards.getChildAt(0).getGlobalVisibleRect(new Rect()));
        RecyclerView codes = records.findViewById(R.id.rv_gift_cdk);
        Rows.row(codes, 1).findViewById(R.id.tv_copy).performClick();
        // The second code copied reads "GIFT-", then the record's applicationId, then "-1", so
        // code suffixes start from 0 within a record.
        assertEquals("GIFT-" + records.adapter.getItem(0).getApplicationId() + "-1", clipboard());
        // Once the copy is done, the copy button's own text changes to the copied label.
        assertEquals("已复制", ((TextView) Rows.row(codes, 1).findViewById(R.id.tv_copy)).getText().toString());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A package with this name is installed so the customer service tap finds it on the device
        // and opens its chat link.
        shadowOf(app.getPackageManager()).installPackage(qq);
        records.findViewById(R.id.tv_customer_service).performClick();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The chat link carries the customer service number from the record data.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000002", shadowOf(app).getNextStartedActivity().getDataString());

        records.findViewById(R.id.tv_gift_code).performClick();
        // The gift code screen is started by the records screen, so the Intent is read off that
        // screen's shadow.
        RebateGiftCodeActivity mine = Robolectric.buildActivity(RebateGiftCodeActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        Waits.until(() -> mine.adapter.getData().size() > 0);
        Rows.row(mine.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_copy).performClick();
        // A copy on that screen puts the card number of the first entry on the clipboard.
        assertEquals(mine.adapter.getItem(0).getCardNo(), clipboard());
    }
}
