/*
 * Shows each dialog over a blank AppCompatActivity and checks the texts it builds from the bean,
 * which parts are visible and which callbacks its clicks fire. show() commits the dialog, runs
 * pending transactions and idles the main looper so the fragment's view exists. gone() idles again
 * and treats a null getDialog() as dismissed. laidOut() measures and lays out a RecyclerView by
 * hand, since its rows exist only after layout.
 */
package com.drasalia.basecommonlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.SignIntegralBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.entity.response.VipCenterResponse;
import com.google.gson.Gson;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The layout dialogs that show a bean: account picker, sign-in, update and VIP upgrade. */
public class BeanDialogsTest extends AppTest {

    private AppCompatActivity activity;

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private View show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // show() only queues the transaction; running it here creates the view so that getView()
        // returns it.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    private boolean gone(DialogFragment dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a pending dismissal finish before getDialog() is read.
        return dialog.getDialog() == null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exactly 800 px wide and unbounded in height, so every row is laid out and
        // getChildCount() equals the number of rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void selectAccountDialogReportsTheAccountTheAddRowAndManage() {
        WithdrawAccountBean alipay = new WithdrawAccountBean();
        alipay.setAccountNo("138****0000");
        alipay.setType(1);
        alipay.setState(1);
        ArrayList<WithdrawAccountBean> accounts = new ArrayList<>();
        accounts.add(alipay);
        List<Object> events = new ArrayList<>();
        SelectAccountDialog dialog = new SelectAccountDialog();
        dialog.setData(accounts);
        dialog.setListener(new SelectAccountDialog.OnSelectAccountListener() {
            @Override
            public void clickAccountItem(WithdrawAccountBean data) {
                events.add(data);
            }

            @Override
            public void clickAccountManager() {
                events.add("manage");
            }

            @Override
            public void clickAccountAdd() {
                events.add("add");
            }
        });
        View view = show(dialog);

        RecyclerView list = laidOut(view.findViewById(R.id.rv_account));
        // One account row plus the trailing add row, whose hint is shown.
        assertEquals(2, list.getChildCount());
        assertEquals("支付宝账户", text(list.getChildAt(0), R.id.tv_account_type));
        assertEquals("138****0000", text(list.getChildAt(0), R.id.tv_account));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_hint).getVisibility());
        // Clicks go item, then add row, then manager, and the events below come back in that
        // order.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        view.findViewById(R.id.tv_manager).performClick();

        // The item callback gets the same bean object that was passed to setData.
        assertSame(alipay, events.get(0));
        assertEquals("add", events.get(1));
        assertEquals("manage", events.get(2));
    }

    @Test
    public void selectAccountDialogWithoutAccountsOffersOnlyTheAddRow() {
        List<String> events = new ArrayList<>();
        SelectAccountDialog dialog = new SelectAccountDialog();
        dialog.setListener(new SelectAccountDialog.OnSelectAccountListener() {
            @Override
            public void clickAccountItem(WithdrawAccountBean data) {
                events.add("item");
            }

            @Override
            public void clickAccountManager() {
            }

            @Override
            public void clickAccountAdd() {
                events.add("add");
            }
        });
        RecyclerView list = laidOut(show(dialog).findViewById(R.id.rv_account));

        // Without setData the list holds only the add row, and clicking it reports add, never
        // item.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals(List.of("add"), events);
    }

    @Test
    public void signInDialogShowsThePointsAndTheStreak() {
        SignIntegralBean bean = new SignIntegralBean();
        bean.setIntegralStr("5");
        bean.setSequentialDay(0);
        // surplusDay and bonusPointStr fill the two numbers in the sentence checked below.
        bean.setSurplusDay(4);
        bean.setBonusPointStr("20");
        SignInDialog dialog = new SignInDialog();
        dialog.setBean(bean);
        View view = show(dialog);

        // The points string gets a leading plus sign.
        assertEquals("+5", text(view, R.id.tv_integral));
        // no streak yet: the "已连续签到" part is left out
        assertEquals("再连签4天可额外得20积分", text(view, R.id.tv_sign_info));
        view.findViewById(R.id.tv_confirm).performClick();
        assertTrue(gone(dialog));
    }

    @Test
    public void forcedUpdateAsksOnMobileDataThenStartsTheDownload() {
        // The flag is static, so it is set here rather than left to whatever an earlier test
        // wrote; with false, the network hint appears before the download.
        BmConstant.isNotWifiDownload = false;
        VersionInfoBean version = new VersionInfoBean();
        // With forceUpdateState 1 the dialog can't be cancelled, the close icon and the two-button
        // row are hidden, and a single update button is shown.
        version.setForceUpdateState(1);
        version.setVersionName("3.1.0");
        version.setSize("20MB");
        List<String> clicks = new ArrayList<>();
        UpdateDownloadDialog dialog = UpdateDownloadDialog.newInstance(version);
        dialog.setOnButtonClickListener(new UpdateDownloadDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick(View view) {
                clicks.add("update");
            }

            @Override
            public void onNoStronger(View view) {
                clicks.add("later");
            }
        });
        View view = show(dialog);

        assertFalse(shadowOf(dialog.getDialog()).isCancelable());
        assertEquals(View.GONE, view.findViewById(R.id.linear_update).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_update).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_close).getVisibility());
        // The version name is shown after a space and a V.
        assertEquals(" V3.1.0", text(view, R.id.tv_app_version_code));
        assertEquals("更新大小：20MB", text(view, R.id.tv_app_size));

        // Robolectric's network is mobile data: the hint comes first
        view.findViewById(R.id.tv_update).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The hint is found by its tag on the activity's fragment manager, so the update dialog
        // shows it there and not on its own child manager.
        NetHintDialog hint = (NetHintDialog) activity.getSupportFragmentManager().findFragmentByTag("netHint");
        // The update callback waits for the hint to be confirmed.
        assertTrue(clicks.isEmpty());
        hint.getView().findViewById(R.id.tv_confirm).performClick();

        assertEquals(List.of("update"), clicks);
        // After confirming, the download area shows, the close icon stays hidden, the hint closes
        // and the update dialog stays open.
        assertEquals(View.VISIBLE, view.findViewById(R.id.id_iv_fragment_update_rl).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_close).getVisibility());
        assertTrue(gone(hint));
        assertFalse(gone(dialog));
    }

    @Test
    public void optionalUpdateCanBePutOffOrClosed() {
        VersionInfoBean version = new VersionInfoBean();
        version.setVersionName("3.1.0");
        List<String> clicks = new ArrayList<>();
        // With forceUpdateState left unset, the dialog comes up optional: the two-button row is
        // shown and the single button is hidden.
        UpdateDownloadDialog dialog = UpdateDownloadDialog.newInstance(version, "");
        dialog.setOnButtonClickListener(new UpdateDownloadDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick(View view) {
                clicks.add("update");
            }

            @Override
            public void onNoStronger(View view) {
                clicks.add("later");
            }
        });
        View view = show(dialog);

        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_update).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_update).getVisibility());
        // Both next-time and the close icon report onNoStronger, but only the close icon
        // dismisses.
        view.findViewById(R.id.tv_next_time).performClick();
        assertFalse(gone(dialog));
        view.findViewById(R.id.iv_close).performClick();

        assertEquals(List.of("later", "later"), clicks);
        assertTrue(gone(dialog));
    }

    @Test
    public void vipUpgradeDescDialogWorksOutTheDaysAndTheMonths() {
        // Read through Gson so that the nested vipCardInfo is filled without setters.
        VipCenterResponse bean = new Gson().fromJson("{\"cipDayNum\":40,\"cipEndTime\":\"2025-01-01\","
                + "\"vipDayNum\":100,\"vipEndTime\":\"2025-06-01\",\"svipDayNum\":10,"
                + "\"vipCardInfo\":{\"cipUpgradeNum\":3,\"upgradeNum\":5}}", VipCenterResponse.class);
        VipUpgradeDescDialog days = new VipUpgradeDescDialog();
        days.setBean(bean);
        days.setDay(true);
        // With days on and upgrade state 3, the formula subtracts svipDayNum from vipDayNum (100 -
        // 10 = 90), the cap comes from upgradeNum 5 and the date from vipEndTime.
        days.setUpgradeState(3);
        View view = show(days);

        assertEquals("100-10=90天", text(view, R.id.tv_formula));
        assertEquals("一次最多升级5天", text(view, R.id.tv_upgrade_max));
        assertEquals("有效期：2025-06-01", text(view, R.id.tv_vip_date));
        view.findViewById(R.id.iv_close).performClick();
        assertTrue(gone(days));

        VipUpgradeDescDialog months = new VipUpgradeDescDialog();
        // Left at its defaults, the dialog counts in months, so the unit and the formula heading
        // change to months as well.
        months.setBean(bean);
        view = show(months);
        // CIP to VIP by months: |40-100|/31 rounds down to 1
        assertEquals("(40-100)/31=1(取整数)个月", text(view, R.id.tv_formula));
        assertEquals("个月", text(view, R.id.tv_can_upgrade_num_unit));
        assertEquals("可升级月份计算方法：", text(view, R.id.tv_tab_formula));
    }

    @Test
    public void vipUpgradeDescDialogWithoutDataSaysSo() {
        // With no bean set, showing the dialog raises the toast checked below.
        show(new VipUpgradeDescDialog());
        assertEquals("弹窗数据异常", ShadowToast.getTextOfLatestToast());
    }
}
