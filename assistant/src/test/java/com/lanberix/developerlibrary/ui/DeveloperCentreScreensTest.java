/*
 * Exercises the developer-centre screens against the backend as the account whose token @Before
 * stores, or another one a test sets. info builds a screen and waits for its tv_info text to reach
 * a given number of lines. addAccount binds a withdrawal account through AccountAddModel. chooser,
 * chosen and manage work the "selectAccount" dialog that the account row opens, and manage answers
 * the account screen with result 3. Withdrawals, points, the centre's rows and unbinding with an
 * SMS code are checked through toasts, texts and the models' answers.
 */
package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;
import com.lanberix.developerlibrary.mvp.model.AccountAddModel;
import com.lanberix.developerlibrary.mvp.model.DeveloperCenterModel;
import com.lanberix.developerlibrary.mvp.model.WithdrawAccountModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The developer-centre screens that only their presenters name. */
public class DeveloperCentreScreensTest extends AppTest {

    @Before
    public void logIn() {
        // This runs before each test; tests that need another account store their token after it,
        // and the later value wins.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
    }

    /**
     * The text fills in asynchronously, and counting its lines tells when every part has arrived.
     * For example, 3 waits until the text has exactly three lines.
     */
    private static String info(Class<? extends AppCompatActivity> screen, int lines) throws InterruptedException {
        TextView info = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.tv_info);
        Waits.until(() -> lines == info.getText().toString().split("\n").length);
        return info.getText().toString();
    }

    @Test
    public void incomeLevelAndPointsScreensShowTheirAnswers() throws Exception {
        String centre = info(DeveloperCenterActivity.class, 3);
        assertTrue(centre, centre.startsWith("总收益 ¥3567.00") && centre.contains("referrerUserId=10001")
                && centre.contains("\n推广奖励：邀请好友注册可得积分\n"));
        assertTrue(info(DeveloperLevelActivity.class, 3).contains("Lv2 进阶开发者 收益满¥1000.00（当前）"));
        String points = info(IntegralIncomeActivity.class, 3);
        assertTrue(points, points.contains("累计积分 12000") && points.contains("推广 2 人，推广收益 65"));
    }

    private static void addAccount(String account) {
        // The account is added for whichever token is stored at the time, and blockingFirst
        // returns only after the server has answered.
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("account", account);
        new AccountAddModel().addAccount(params).blockingFirst();
    }

    @Test
    public void aWithdrawalIsCheckedAgainstTheBalanceAndRecorded() throws Exception {
        addAccount("withdraw@example.com");
        // The controller is kept so the centre can later be taken through pause, stop and restart
        // like a screen returned to.
        ActivityController<DeveloperCenterActivity> centre = Robolectric.buildActivity(DeveloperCenterActivity.class).setup();
        // The centre must have shown its withdrawable amount before the withdrawal screen opens.
        Waits.until(() -> text(centre.get(), R.id.tv_info).contains("可提现"));
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        Waits.until(() -> text(activity, R.id.tv_account).startsWith("提现账户："));
        ((TextView) activity.findViewById(R.id.et_amount)).setText("100000");
        activity.findViewById(R.id.tv_apply).performClick();
        // An amount of 100000 is above the balance and is refused with a toast, without a request
        // being recorded.
        Waits.until(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) activity.findViewById(R.id.et_amount)).setText("20");
        activity.findViewById(R.id.tv_apply).performClick();
        // After the smaller amount succeeds, the centre's balance should change.
        Waits.until(() -> "申请成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        centre.pause().stop().restart().start().resume(); // back in the centre: what the withdrawal left
        // The expected remainder is read from the model after the withdrawal, so the test does not
        // depend on the starting balance.
        String left = new DeveloperCenterModel().getDeveloperIncome(MD5Util.getPublicParams()).blockingFirst().getContent().getWithdrawalAmountStr();
        Waits.until(() -> text(centre.get(), R.id.tv_info).contains("可提现 ¥" + left));

        Intent records = new Intent(app, WithdrawRecordActivity.class).putExtra("type", "developer");
        // The record screen is opened with type "developer" to list this account's withdrawals.
        WithdrawRecordActivity recordScreen = Robolectric.buildActivity(WithdrawRecordActivity.class, records).setup().get();
        RecyclerView list = recordScreen.findViewById(R.id.rv_record);
        // Only the one successful withdrawal is listed; the refused one left no record.
        Waits.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("申请金额：¥20.00", ((TextView) Rows.row(list, 0)
                .findViewById(R.id.tv_money)).getText().toString());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the account row: the chooser's view. */
    private static View chooser(AppCompatActivity activity) {
        // Idling after the tap commits the dialog, so the lookup by tag right after finds it.
        activity.findViewById(R.id.tv_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("selectAccount")).requireView();
    }

    /** The chooser's row at position (the last one adds an account). */
    private static View chosen(AppCompatActivity activity, int position) {
        // Each call taps the account row again, so it always reads a fresh chooser.
        return Rows.row(chooser(activity).findViewById(R.id.rv_account), position);
    }

    /** The chooser's 管理 opens the account screen, which comes back with result 3 (the accounts changed there). */
    private static void manage(AppCompatActivity activity) {
        chooser(activity).findViewById(R.id.tv_manager).performClick();
        // 管理 starts WithdrawAccountActivity for a result; the shadow captures that intent.
        ShadowActivity.IntentForResult manage = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WithdrawAccountActivity.class.getName(), manage.intent.getComponent().getClassName());
        // Result 3 with no data is what makes the chooser's screen reload its accounts.
        shadowOf(activity).receiveResult(manage.intent, 3, null);
    }

    @Test
    public void theAccountRowsChooserAddsManagesAndPicksTheAccountWithdrawnTo() throws Exception {
        // This account has no withdrawal accounts yet, so the chooser's only row is the add row.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-nopass-10003");
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        chosen(activity, 0).performClick(); // no account yet: the add row
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        // The add screen is built from the intent the chooser started, so it runs with that
        // intent's extras.
        AccountAddActivity adding = Robolectric.buildActivity(AccountAddActivity.class, add.intent).setup().get();
        ((EditText) adding.findViewById(R.id.et_user)).setText("row@example.com");
        adding.findViewById(R.id.tv_determine).performClick();
        Waits.until(adding::isFinishing);
        // A second account is added through the model before the result is fed back, so the reload
        // sees both.
        addAccount("picked@example.com");
        // The add screen's own result code is passed back to the withdraw screen as its activity
        // result.
        shadowOf(activity).receiveResult(add.intent, shadowOf(adding).getResultCode(), null);
        Waits.until(() -> text(activity, R.id.tv_account).equals("提现账户：row@example.com")); // the first is the default

        manage(activity);
        chosen(activity, 1).performClick();
        // Picking a row sets the account text at once, with no wait.
        assertEquals("提现账户：picked@example.com", text(activity, R.id.tv_account));
        ((TextView) activity.findViewById(R.id.et_amount)).setText("20");
        activity.findViewById(R.id.tv_apply).performClick();
        Waits.until(() -> "申请成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReloadOfTheAccountsWritesNoDefaultAndAPickWritesOneAndIsTicked() throws Exception {
        // A new user keeps the server's default-write log free of other tests' accounts.
        NewUser.login("reloadwriter");
        addAccount("first@example.com");
        addAccount("second@example.com");
        addAccount("third@example.com");
        // A snapshot of the default writes before the screen opens, to compare after the reload.
        List<Integer> writes = StandIn.server().accountDefaultWrites();
        IntegralWithdrawActivity activity = Robolectric.buildActivity(IntegralWithdrawActivity.class).setup().get();
        Waits.until(() -> text(activity, R.id.tv_account).equals("提现账户：first@example.com"));
        Map<String, Object> params = MD5Util.getPublicParams();
        // The first account is removed by its id through the model, as if done on the account
        // screen.
        params.put("id", new WithdrawAccountModel().getAccountList(MD5Util.getPublicParams()).blockingFirst().getContent().get(0).getId());
        new WithdrawAccountModel().removeAccount(params).blockingFirst(); // unbound on the account screen
        manage(activity);
        // After the reload, the second account is shown as the first remaining one.
        Waits.until(() -> text(activity, R.id.tv_account).equals("提现账户：second@example.com"));
        // The reload alone must not have written a default.
        assertEquals(writes, StandIn.server().accountDefaultWrites());

        // Picking row 1 (the third account) must write exactly one default.
        chosen(activity, 1).performClick();
        Waits.until(() -> StandIn.server().accountDefaultWrites().size() == writes.size() + 1);
        assertEquals("提现账户：third@example.com", text(activity, R.id.tv_account));
        RecyclerView rows = chooser(activity).findViewById(R.id.rv_account);
        // Only the picked row shows the tick.
        assertEquals(View.GONE, Rows.row(rows, 0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, Rows.row(rows, 1).findViewById(R.id.iv_select).getVisibility());
    }

    @Test
    public void pointsAreWithdrawnOnlyAboveTheMinimum() throws Exception {
        addAccount("points@example.com");
        IntegralWithdrawActivity activity = Robolectric.buildActivity(IntegralWithdrawActivity.class).setup().get();
        Waits.until(() -> text(activity, R.id.tv_account).startsWith("提现账户："));
        ((TextView) activity.findViewById(R.id.et_amount)).setText("50");
        activity.findViewById(R.id.tv_apply).performClick();
        Waits.until(() -> "最低提现100积分".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) activity.findViewById(R.id.et_amount)).setText("300");
        activity.findViewById(R.id.tv_apply).performClick();
        TextView info = activity.findViewById(R.id.tv_info);
        // The 300-point withdrawal is seen through the reduced balance that the screen shows
        // afterwards.
        Waits.until(() -> info.getText().toString().startsWith("可提取积分 4700"));
    }

    @Test
    public void theCentresRowsOpenTheDeveloperScreens() {
        DeveloperCenterActivity centre = Robolectric.buildActivity(DeveloperCenterActivity.class).setup().get();
        // Map.of has no fixed order. That does not matter here, because each click is checked at
        // once against the activity it just started.
        Map.of(R.id.tv_withdraw, WithdrawActivity.class, R.id.tv_withdraw_record, WithdrawRecordActivity.class,
                R.id.tv_bill, BillAllActivity.class, R.id.tv_level, DeveloperLevelActivity.class,
                R.id.tv_integral_income, IntegralIncomeActivity.class, R.id.tv_integral_withdraw, IntegralWithdrawActivity.class)
                .forEach((row, screen) -> {
                    centre.findViewById(row).performClick();
                    assertEquals(screen.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
                });
    }

    @Test
    public void theCentresUnbindRowAsksForTheAccountAndUnbindsItWithTheSmsCode() throws Exception {
        // This account is used here, with its own account to unbind.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-vip-10002");
        addAccount("unbind@example.com");
        DeveloperCenterActivity centre = Robolectric.buildActivity(DeveloperCenterActivity.class).setup().get();
        centre.findViewById(R.id.tv_unbind).performClick();
        // The unbind row's chooser appears asynchronously, so the wait is for its tag before
        // reading it.
        Waits.until(() -> centre.getSupportFragmentManager().findFragmentByTag("selectAccount") != null);
        View chooser = ((DialogFragment) centre.getSupportFragmentManager().findFragmentByTag("selectAccount")).requireView();
        Rows.row(chooser.findViewById(R.id.rv_account), 0).performClick();
        // The unbind screen is built from the intent the chosen row started.
        UnBindAccountActivity activity = Robolectric.buildActivity(UnBindAccountActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800000002");
        activity.findViewById(R.id.tv_send).performClick();
        // The code must have been sent before confirming.
        Waits.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) activity.findViewById(R.id.et_code)).setText("0000");
        activity.findViewById(R.id.tv_confirm).performClick();
        // A wrong code is refused with a toast and the screen stays open.
        Waits.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) activity.findViewById(R.id.et_code)).setText("2000"); // the last four digits reversed
        // Confirming with the right code finishes the screen.
        activity.findViewById(R.id.tv_confirm).performClick();
        Waits.until(activity::isFinishing);
        // The screen finishes with result code 3.
        assertEquals(3, shadowOf(activity).getResultCode());
        // After the unbind, the account list is empty.
        assertTrue(new WithdrawAccountModel().getAccountList(MD5Util.getPublicParams()).blockingFirst().getContent().isEmpty());
    }
}
