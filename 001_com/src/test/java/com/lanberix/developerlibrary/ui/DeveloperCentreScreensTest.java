package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;
import com.lanberix.developerlibrary.mvp.model.AccountAddModel;
import com.lanberix.developerlibrary.mvp.model.WithdrawAccountModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The developer-centre screens that only their presenters name. */
public class DeveloperCentreScreensTest extends AppTest {

    @Before
    public void logIn() {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
    }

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
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("account", account);
        new AccountAddModel().addAccount(params).blockingFirst();
    }

    @Test
    public void aWithdrawalIsCheckedAgainstTheBalanceAndRecorded() throws Exception {
        addAccount("withdraw@example.com");
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        RadioGroup accounts = activity.findViewById(R.id.rg_account);
        Waits.until(() -> accounts.getCheckedRadioButtonId() > 0);
        ((TextView) activity.findViewById(R.id.et_amount)).setText("100000");
        activity.findViewById(R.id.tv_apply).performClick();
        Waits.until(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) activity.findViewById(R.id.et_amount)).setText("20");
        activity.findViewById(R.id.tv_apply).performClick();
        Waits.until(() -> "申请成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));

        Intent records = new Intent(app, WithdrawRecordActivity.class).putExtra("type", "developer");
        WithdrawRecordActivity recordScreen = Robolectric.buildActivity(WithdrawRecordActivity.class, records).setup().get();
        RecyclerView list = recordScreen.findViewById(R.id.rv_record);
        Waits.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("申请金额：¥20.00", ((TextView) Rows.row(list, 0)
                .findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void anAccountAddedFromTheAccountRowIsTheOneWithdrawnTo() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-nopass-10003");
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        activity.findViewById(R.id.tv_account).performClick();
        ShadowActivity.IntentForResult manage = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, manage.requestCode);
        WithdrawAccountActivity accounts = Robolectric.buildActivity(WithdrawAccountActivity.class, manage.intent).setup().get();
        Rows.row(accounts.findViewById(R.id.rv_account), 0).findViewById(R.id.ll_account_add).performClick();
        Intent add = shadowOf(accounts).getNextStartedActivityForResult().intent;
        AccountAddActivity adding = Robolectric.buildActivity(AccountAddActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.et_user)).setText("row@example.com");
        adding.findViewById(R.id.tv_determine).performClick();
        Waits.until(adding::isFinishing);
        shadowOf(accounts).receiveResult(add, shadowOf(adding).getResultCode(), null);
        accounts.finish();
        shadowOf(activity).receiveResult(manage.intent, shadowOf(accounts).getResultCode(), null);

        RadioGroup choice = activity.findViewById(R.id.rg_account);
        Waits.until(() -> choice.getCheckedRadioButtonId() > 0);
        assertEquals("row@example.com", ((RadioButton) choice.findViewById(choice.getCheckedRadioButtonId())).getText().toString());
        ((TextView) activity.findViewById(R.id.et_amount)).setText("20");
        activity.findViewById(R.id.tv_apply).performClick();
        Waits.until(() -> "申请成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pointsAreWithdrawnOnlyAboveTheMinimum() throws Exception {
        addAccount("points@example.com");
        IntegralWithdrawActivity activity = Robolectric.buildActivity(IntegralWithdrawActivity.class).setup().get();
        Waits.until(() -> ((RadioGroup) activity.findViewById(R.id.rg_account)).getCheckedRadioButtonId() > 0);
        ((TextView) activity.findViewById(R.id.et_amount)).setText("50");
        activity.findViewById(R.id.tv_apply).performClick();
        Waits.until(() -> "最低提现100积分".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) activity.findViewById(R.id.et_amount)).setText("300");
        activity.findViewById(R.id.tv_apply).performClick();
        TextView info = activity.findViewById(R.id.tv_info);
        Waits.until(() -> info.getText().toString().startsWith("可提取积分 4700"));
    }

    @Test
    public void anAccountIsUnboundWithTheSmsCode() throws Exception {
        addAccount("unbind@example.com");
        Map<String, Object> params = MD5Util.getPublicParams();
        int id = 0;
        for (var account : new WithdrawAccountModel().getAccountList(params).blockingFirst().getContent()) {
            if ("unbind@example.com".equals(account.getAccountNo())) id = account.getId();
        }
        UnBindAccountActivity activity = Robolectric.buildActivity(UnBindAccountActivity.class,
                new Intent(app, UnBindAccountActivity.class).putExtra("id", id)).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800000001");
        activity.findViewById(R.id.tv_send).performClick();
        Waits.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) activity.findViewById(R.id.et_code)).setText("0000");
        activity.findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) activity.findViewById(R.id.et_code)).setText("1000"); // the last four digits reversed
        activity.findViewById(R.id.tv_confirm).performClick();
        Waits.until(activity::isFinishing);
        assertEquals(3, shadowOf(activity).getResultCode());
    }
}
