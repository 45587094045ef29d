/*
 * Opens each dialog on a fresh AppCompatActivity, shows it, and reads its child views by id to
 * check texts and visibilities before clicking its buttons. Most dialogs report an integer code
 * from their callback. The anti-addiction dialog instead runs a plain callback, and the upgrade
 * dialog reports a DialogInterface button constant. The tests collect these reports in lists, so
 * they check the order and number of reports along with whether each dialog dismissed itself.
 */
package com.drasalia.basecommonlib.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.R;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Kotlin dialogs, built through BMDialogUtils where it has a factory for them. */
public class ViewDialogsTest extends AppTest {

    private AppCompatActivity activity;

    @Before
    public void openActivity() {
        // setup drives the activity through its lifecycle, so the dialogs have a running activity
        // to show on.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The cast and getText fail the test with an exception when the id is missing from the dialog.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twoButtonDialogReportsConfirmAndCloses() {
        List<Integer> codes = new ArrayList<>();
        // This factory is called statically, while the other factories are reached through
        // INSTANCE.
        BmCommonDialog dialog = BMDialogUtils.getDialogTwoBtn(activity, "内容", "不了", "好的",
                (d, sum) -> codes.add(sum));
        dialog.show();

        // No title is passed, so the dialog shows the warm_prompt string resource.
        assertEquals(activity.getString(R.string.warm_prompt), text(dialog, R.id.tv_title));
        assertEquals("不了", text(dialog, R.id.tv_cancel));
        // The input field and the third button stay hidden in the two-button form.
        assertEquals(View.GONE, dialog.findViewById(R.id.et_input).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_third).getVisibility());
        dialog.findViewById(R.id.tv_confirm).performClick();

        // Confirm reports code 3 and then closes the dialog.
        assertEquals(Arrays.asList(3), codes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmDissomKeepsTheDialogOpenAndCancelStillCloses() {
        List<Integer> codes = new ArrayList<>();
        BmCommonDialog dialog = BMDialogUtils.INSTANCE.getDialogThreeBtnCheck(activity, "标题", "<b>内容</b>",
                "确定", "不再提示", "取消", (d, sum) -> codes.add(sum));
        // With this flag, the dialog stays open after the third button reports its code, while
        // cancel still closes it.
        dialog.setConfirmDissom(true);
        dialog.show();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_third).getVisibility());
        assertEquals("不再提示", text(dialog, R.id.cb_nomore));
        // The HTML markup in the content is rendered, so only the plain text remains.
        assertEquals("内容", text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.tv_third).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();

        // The third button reports 4, then cancel reports 2 and closes the dialog.
        assertEquals(Arrays.asList(4, 2), codes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void antiAddictionDialogWithoutCloseRunsItsButton() {
        List<String> clicks = new ArrayList<>();
        // With false, the close icon is hidden, and the empty time hides the time line.
        AntiAddictionDialog dialog = AntiAddictionDialog.createNewDialog(activity, 3, false)
                .setContent("未成年人游戏时间受限")
                .setAntiAddictionTime("")
                .setOnClickListener(d -> {
                    clicks.add("real-name");
                    // The listener is a Kotlin function returning Unit, so the Java lambda has to
                    // return Unit.INSTANCE.
                    return kotlin.Unit.INSTANCE;
                });
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.iv_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_anti_addiction_time).getVisibility());
        // Back does not dismiss this dialog; only its button does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_game_real_name).performClick();

        assertEquals(1, clicks.size());
        // One click ran the listener exactly once, and the dialog closed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buyDialogShowsBothContentsAndReportsCancel() {
        List<Integer> codes = new ArrayList<>();
        // This overload takes two contents and returns a BmBuyDialog.
        BmBuyDialog dialog = BMDialogUtils.INSTANCE.getDialogTwoBtn(activity, "购买", "价格 10 元", "余额 20 元",
                "取消", "购买", (d, sum) -> codes.add(sum));
        dialog.show();

        assertEquals("余额 20 元", text(dialog, R.id.tv_content_two));
        // tv_left stays gone in this form.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_left).getVisibility());
        dialog.findViewById(R.id.tv_cancel).performClick();

        // Cancel reports MIDDLE_VIEW and then closes the dialog.
        assertEquals(Arrays.asList(BmBuyDialog.MIDDLE_VIEW), codes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void priceReminderDialogHandsTheEnteredPriceToConfirm() {
        List<String> prices = new ArrayList<>();
        // The callback reads getEtInputText from the dialog it receives, so the test sees what
        // confirm passed on.
        BmPriceReminderDialog dialog = BMDialogUtils.INSTANCE.getPriceReminderDialog(activity, "改价",
                "<b>输入新价格</b>", "12.5", (d, sum) -> prices.add(sum + ":" + d.getEtInputText()));
        dialog.show();

        assertEquals("输入新价格", text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.tv_confirm).performClick();

        // Confirm reports RIGHT_VIEW, with the preset 12.5 still in the input.
        assertEquals(Arrays.asList(BmPriceReminderDialog.RIGHT_VIEW + ":12.5"), prices);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void seeGiftCodesDialogListsTheCodes() {
        SeeGiftCodesDialog dialog = new SeeGiftCodesDialog(activity, Arrays.asList("CODE-1", "CODE-2"));
        dialog.show();
        // Idling the main looper runs any work posted while the dialog was showing, before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.rv_gift_codes);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is measured 800 px wide and then laid out by hand, so its row views exist for
        // getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        assertEquals("CODE-2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_app_gift_code)).getText().toString());
        // tv_sure dismisses the dialog.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void upgradeVipDialogFillsTheFirstStyleAndRunsRecharge() {
        List<Integer> clicks = new ArrayList<>();
        // Only the first style's fields are set, and the dialog is expected to show cl_style_one
        // and hide cl_style_two.
        UpgradeVipDialog dialog = new UpgradeVipDialog.Builder(activity)
                .setUserName("玩家")
                .setCumulativeRecharge(Html.fromHtml("累计充值 <b>30</b> 元"), "30")
                .setUpgradeInstructions("VIP", "70")
                .setRechargeListener((d, which) -> clicks.add(which))
                .create();
        dialog.show();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cl_style_one).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cl_style_two).getVisibility());
        assertEquals("玩家", text(dialog, R.id.tv_user_name));
        assertEquals("累计充值 30 元", text(dialog, R.id.tv_cumulative_recharge));
        // The instructions text is the upgrade_vip_web_view string formatted with VIP and 70.
        assertEquals(activity.getString(R.string.upgrade_vip_web_view, "VIP", "70"), text(dialog, R.id.tv_upgrade_instructions));
        assertEquals(activity.getString(R.string.str_recharge_introduction), text(dialog, R.id.tv_recharge_introduction));
        dialog.findViewById(R.id.tv_recharge).performClick();
        dialog.findViewById(R.id.tv_recharge_two).performClick();

        // Both recharge buttons report BUTTON_NEUTRAL, and neither of them closes the dialog.
        assertEquals(Arrays.asList(DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEUTRAL), clicks);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void progressDialogShowsTheTipsAndTurns() {
        // createProgressDialog returns a builder, and create then show produce the window whose
        // views are read.
        AlertDialog dialog = BMDialogUtils.createProgressDialog(activity, "加载中").create();
        dialog.show();

        assertEquals("加载中", text(dialog, R.id.id_tv_dialog_progress_tips));
        ProgressBar wheel = dialog.findViewById(R.id.id_cpb_dialog_progress_progress);
        // The wheel must be indeterminate and visible.
        assertTrue(wheel.isIndeterminate());
        assertEquals(View.VISIBLE, wheel.getVisibility());
    }
}
