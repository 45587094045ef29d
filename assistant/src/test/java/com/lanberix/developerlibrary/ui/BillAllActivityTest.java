/*
 * Drives BillAllActivity under Robolectric for three accounts chosen by their tokens. The pick
 * helper waits for the first month's total, clears it, and chooses a year and month in the
 * "dialogSelect" dialog, so a non-empty total later means the picked month has loaded. The tests
 * check paging by ten through SmartRefreshLayout's load-more, the bill screen a row opens, a
 * month's total against its row count, and an account with no bills.
 */
package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.YearMonth;

public class BillAllActivityTest extends AppTest {

    @Test
    public void aPickedMonthPagesByTenAndARowOpensItsBill() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        BillAllActivity activity = Robolectric.buildActivity(BillAllActivity.class).setup().get();
        RecyclerView bills = activity.findViewById(R.id.rv_bill);
        TextView total = pick(activity, YearMonth.of(2026, 11));
        // A non-empty total means the picked month's answer has replaced the cleared text, and the
        // first page holds exactly ten rows.
        Waits.until(() -> total.length() > 0 && bills.getAdapter().getItemCount() == 10);
        assertEquals("2026-11", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        ((SmartRefreshLayout) activity.findViewById(R.id.srl)).autoLoadMore();
        // The load-more appends a second page of ten.
        Waits.until(() -> bills.getAdapter().getItemCount() == 20);
        Rows.row(bills, 0).performClick();
        Intent bill = shadowOf(app).getNextStartedActivity();
        assertEquals(BillInfoActivity.class.getName(), bill.getComponent().getClassName());
        // The row passes its bill id to BillInfoActivity as the "id" int extra.
        assertEquals(20261129, bill.getIntExtra("id", 0));
    }

    @Test
    public void anAccountsBillsAddUpToItsIncome() throws Exception {
        // A different account is used here, for which the picked month has three bills.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-nopass-10003");
        BillAllActivity activity = Robolectric.buildActivity(BillAllActivity.class).setup().get();
        TextView total = pick(activity, YearMonth.of(2026, 12));
        Waits.until(() -> total.length() > 0);
        assertEquals("总收益 ¥50.00", total.getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_bill)).getAdapter().getItemCount());
    }

    /** Picks a month once the screen's first month came; answers the total, cleared for the month picked. */
    private static TextView pick(BillAllActivity activity, YearMonth month) throws Exception {
        TextView total = activity.findViewById(R.id.tv_total_income);
        // The screen loads a first month on its own; waiting for it stops that answer from
        // arriving after the clear and passing for the picked month.
        Waits.until(() -> total.length() > 0);
        total.setText("");
        activity.findViewById(R.id.tv_time).performClick();
        // Idling the main looper commits the dialog transaction, so the lookup by tag finds it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogSelect");
        ((NumberPicker) dialog.requireView().findViewById(R.id.np_year)).setValue(month.getYear());
        ((NumberPicker) dialog.requireView().findViewById(R.id.np_month)).setValue(month.getMonthValue());
        // Confirming loads the picked month. The total was cleared just before, so callers can
        // wait for it to fill again.
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        return total;
    }

    @Test
    public void anAccountWithNoIncomeHasNoBills() throws Exception {
        // An account without income; the total is still filled, which marks the end of the load.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-vip-10002");
        BillAllActivity activity = Robolectric.buildActivity(BillAllActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_income);
        // The list is empty whether or not loading has finished, so the wait is on the total
        // instead.
        Waits.until(() -> total.length() > 0);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_bill)).getAdapter().getItemCount());
    }
}
