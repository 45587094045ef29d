/*
 * Walks the points mall for a new user: an automatic sign-in when the mall opens, the confirm
 * dialog, and the ledger entry that results. It also checks that a second sign-in is refused and
 * that the exchange-code and exchange-record pages open with their rows, including copying a code.
 * The helpers listOf and text lay a list out so its rows exist and then read a row's text.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class IntegralMallActivityTest extends AppTest {

    /**
     * A list inside a page is not laid out in the test, so it is measured and laid out to create
     * its child rows.
     */
    private static RecyclerView listOf(View page) {
        RecyclerView list = page.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The row index is a child index, so it works only for rows made visible by layout, such as
     * those from listOf.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theAutoSignInGoesToTheLedgerAndTheCodesAndRecordsShow() throws Exception {
        NewUser.login("points01");
        // As LoginActivity opens it after a login that the sign-in started.
        ARouter.getInstance().build("/user/IntegralMallActivity").withBoolean("autoSing", true).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class, intent).setup().get();
        RecyclerView days = mall.findViewById(R.id.rv_sign_date);
        // Both the seven-day strip and the signIn dialog are awaited, since they load
        // independently.
        Waits.until(() -> days.getAdapter().getItemCount() == 7 && mall.getSupportFragmentManager().findFragmentByTag("signIn") != null);
        View signed = mall.getSupportFragmentManager().findFragmentByTag("signIn").getView();
        assertEquals("+1", ((TextView) signed.findViewById(R.id.tv_integral)).getText().toString());
        // The streak counts toward seven days: after one day, 7 - 1 = 6 remain before the 10-point
        // bonus.
        assertEquals("已连续签到1天，再连签6天可额外得10积分", ((TextView) signed.findViewById(R.id.tv_sign_info)).getText().toString());
        // Confirming closes the dialog, and the header is expected to show the streak.
        signed.findViewById(R.id.tv_confirm).performClick();
        assertEquals("已连续签到1天", ((TextView) mall.findViewById(R.id.tv_sign_state)).getText().toString());

        ViewPager ledger = mall.findViewById(R.id.vp_integral);
        // The ledger pager and its first page fill asynchronously, so the wait is for the page's
        // list to hold the single sign-in entry.
        Waits.until(() -> ledger.getAdapter() != null && ledger.getChildCount() > 0
                && ((RecyclerView) ledger.getChildAt(0).findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        RecyclerView all = listOf(ledger.getChildAt(0));
        assertEquals("每日签到", text(all, 0, R.id.tv_type));
        assertEquals("+1积分", text(all, 0, R.id.tv_integral));

        // The same day was already signed in automatically, so a second sign-in is refused.
        mall.findViewById(R.id.btn_sign_in).performClick();
        Waits.until(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));

        // The codes and records belong to the seeded account, so the token is switched before
        // those pages open.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        mall.findViewById(R.id.tv_my_exchange).performClick();
        MyExchangeActivity codes = Robolectric.buildActivity(MyExchangeActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        ViewPager pages = codes.findViewById(R.id.vp_exchange);
        Waits.until(() -> pages.getChildCount() > 0
                && ((RecyclerView) pages.getChildAt(0).findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2);
        RecyclerView convertible = listOf(pages.getChildAt(0));
        assertEquals("兑换码：EX10001B", text(convertible, 0, R.id.tv_code));
        // The copy button is expected to put only the code on the clipboard, without the "兑换码："
        // prefix.
        convertible.getChildAt(0).findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("EX10001B", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        mall.findViewById(R.id.tv_exchange_record).performClick();
        // The record link opens the same MyExchangeActivity, and here the list under fl_record is
        // the one read.
        MyExchangeActivity records = Robolectric.buildActivity(MyExchangeActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        View recordPage = records.findViewById(R.id.fl_record);
        Waits.until(() -> ((RecyclerView) recordPage.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2);
        RecyclerView recordList = listOf(recordPage);
        assertEquals("待处理", text(recordList, 0, R.id.tv_state));
    }

    @Test
    public void aSignInShowsItsPointsInTheLedgerAlreadyOpen() throws Exception {
        NewUser.login("points02");
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        ViewPager ledger = mall.findViewById(R.id.vp_integral);
        // The empty hint shows that the ledger has loaded with no entries before the sign-in.
        Waits.until(() -> ledger.getChildCount() > 0 && ledger.getChildAt(0).findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        mall.findViewById(R.id.btn_sign_in).performClick();
        // The open page is expected to gain the entry without being reopened.
        Waits.until(() -> ((RecyclerView) ledger.getChildAt(0).findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        assertEquals("+1积分", text(listOf(ledger.getChildAt(0)), 0, R.id.tv_integral));
    }
}
