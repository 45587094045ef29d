/*
 * Drives the promotion screen with a stored token and user id 10001, checks its totals, then
 * follows the share button into a share dialog, the people row into PromoteIncomeActivity and an
 * income row into BillInfoActivity. Each step polls with Waits.until for asynchronously loaded
 * text or list counts before asserting. Each RecyclerView is measured and laid out by hand so that
 * getChildAt returns rows. The last check ties a bill to its row: three sales must add up to the
 * 15 points shown as the bill's total.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.ui.BillInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PromoteActivityTest extends AppTest {

    @Test
    public void totalsAndTheShareLinkComeFromTheUsersPromotionsAndTheIncomeTabsList() throws Exception {
        // The token, user id and flag are set before setup, so they are already in place when the
        // activity is created and starts loading.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        SPUtils.put("userId", 10001);
        BmConstant.SHOW_BUY_ALONE_SCRIPT = true;
        PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        TextView total = promote.findViewById(R.id.tv_income_integral_total);
        // Empty text means the totals have not arrived yet, so the formatted values are compared
        // only after this wait.
        Waits.until(() -> total.getText().length() > 0);
        assertEquals("65.00", total.getText().toString());
        assertEquals("2.00", ((TextView) promote.findViewById(R.id.tv_promote_user_total)).getText().toString());
        assertEquals("含可提现收益：45.00积分", ((TextView) promote.findViewById(R.id.tv_integral_total)).getText().toString());

        promote.findViewById(R.id.iv_share_link).performClick();
        // The dialog is added by a fragment transaction under the tag "shareText", which may not
        // have run when performClick returns, so the lookup is polled.
        Waits.until(() -> promote.getSupportFragmentManager().findFragmentByTag("shareText") != null);
        DialogFragment share = (DialogFragment) promote.getSupportFragmentManager().findFragmentByTag("shareText");
        String text = ((TextView) share.getDialog().findViewById(com.drasalia.basecommonlib.R.id.tv_share_copy)).getText().toString();
        // The share text doubles as the failure message, so a failed check prints the whole link;
        // only its end is checked, against user id 10001.
        assertTrue(text, text.endsWith("invite?referrerUserId=10001"));

        promote.findViewById(R.id.rl_promote_people).performClick();
        // Robolectric only records the intent a click starts; the test takes it from the shadow
        // and builds the activity itself.
        PromoteIncomeActivity income = Robolectric.buildActivity(PromoteIncomeActivity.class, shadowOf(promote).getNextStartedActivity()).setup().get();
        ViewPager pages = income.findViewById(R.id.vp_exchange);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, income.findViewById(R.id.tab_layout).getVisibility());
        // Both pages must exist as ViewPager children and both lists must be filled before rows
        // are read: two people on the first page, one income row on the second.
        Waits.until(() -> pages.getChildCount() == 2
                && ((RecyclerView) pages.getChildAt(0).findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2
                && ((RecyclerView) pages.getChildAt(1).findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        RecyclerView people = pages.getChildAt(0).findViewById(R.id.rv_list);
        // Without measure and layout the RecyclerView has no child views and getChildAt(0) would
        // be null; 1080 by 1920 leaves room for every row.
        people.measure(0, 0);
        people.layout(0, 0, 1080, 1920);
        assertEquals("nopass", ((TextView) people.getChildAt(0).findViewById(R.id.tv_info)).getText().toString());

        // The buy-alone income row opens its bill, whose sales add up to the row.
        RecyclerView alone = pages.getChildAt(1).findViewById(R.id.rv_list);
        alone.measure(0, 0);
        alone.layout(0, 0, 1080, 1920);
        alone.getChildAt(0).findViewById(R.id.rl_alone_income).performClick();
        BillInfoActivity bill = Robolectric.buildActivity(BillInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("+15积分", ((TextView) bill.findViewById(R.id.tv_total_income)).getText().toString());
        RecyclerView sales = bill.findViewById(R.id.rv_bill_info);
        // Row 0 is the header, so four items mean three sales.
        Waits.until(() -> sales.getAdapter().getItemCount() == 4); // the header and three sales
        sales.measure(0, 0);
        sales.layout(0, 0, 1080, 1920);
        int sum = 0;
        // The loop starts at 1 to skip the header; substring(1) drops each amount's first
        // character so the rest parses as an int, and any other leftover would throw
        // NumberFormatException.
        for (int i = 1; i < 4; i++) {
            sum += Integer.parseInt(((TextView) sales.getChildAt(i).findViewById(R.id.tv_script_money)).getText().toString().substring(1));
        }
        // 15 matches the number in the bill's total text checked above.
        assertEquals(15, sum);
    }
}
