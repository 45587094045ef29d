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

import java.time.LocalDate;

public class BillAllActivityTest extends AppTest {

    @Test
    public void aPickedMonthPagesByTenAndARowOpensItsBill() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        BillAllActivity activity = Robolectric.buildActivity(BillAllActivity.class).setup().get();
        RecyclerView bills = activity.findViewById(R.id.rv_bill);
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        TextView total = activity.findViewById(R.id.tv_total_income);
        Waits.until(() -> total.length() > 0); // this month's bills came first
        total.setText("");

        activity.findViewById(R.id.tv_time).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogSelect");
        ((NumberPicker) dialog.requireView().findViewById(R.id.np_year)).setValue(month.getYear());
        ((NumberPicker) dialog.requireView().findViewById(R.id.np_month)).setValue(month.getMonthValue());
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> total.length() > 0 && bills.getAdapter().getItemCount() == 10);
        assertEquals(month.toString().substring(0, 7), ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        ((SmartRefreshLayout) activity.findViewById(R.id.srl)).autoLoadMore();
        Waits.until(() -> bills.getAdapter().getItemCount() == 20);
        Rows.row(bills, 0).performClick();
        Intent bill = shadowOf(app).getNextStartedActivity();
        assertEquals(BillInfoActivity.class.getName(), bill.getComponent().getClassName());
        LocalDate last = month.withDayOfMonth(month.lengthOfMonth());
        assertEquals(last.getYear() * 10000 + last.getMonthValue() * 100 + last.getDayOfMonth(), bill.getIntExtra("id", 0));
    }

    @Test
    public void anAccountWithNoIncomeHasNoBills() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-vip-10002");
        BillAllActivity activity = Robolectric.buildActivity(BillAllActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_income);
        Waits.until(() -> total.length() > 0);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_bill)).getAdapter().getItemCount());
    }
}
