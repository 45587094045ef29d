/*
 * Binds two short lists into one RecyclerView inside a bare Robolectric activity, one list through
 * VoucherAcquisitionAdapter and one through VipIntroductionAdapter, then reads back the bound text
 * and visibility. voucher() builds each voucher bean and text() reads one TextView of a row.
 * Rows.layOut has to run after every setAdapter so that the view holders exist before
 * findViewHolderForAdapterPosition is called.
 */
package com.lanberix.assistant.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.AppExclusivesBean;
import com.lanberix.assistant.bean.VipIntroductionTextVo;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Rows;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The exclusive-voucher and VIP-privilege rows (no screen of the tree shows them), bound to lists through their bindings. */
public class WelfareRowsTest extends AppTest {

    @Test
    public void voucherAndVipRowsShowTheirItemsThroughTheBindings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no children, and every
        // findViewHolderForAdapterPosition call below would return null.
        list.setLayoutManager(new LinearLayoutManager(activity));

        list.setAdapter(new VoucherAcquisitionAdapter(new ArrayList<>(List.of(voucher("首充券"), voucher("周卡券")))));
        Rows.layOut(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("首充券", text(first, R.id.tv_name));
        // The row does not show the condition string that voucher() sets as it is; the expected
        // text is the adapter's rewritten form of it, so any change to that rewriting fails here.
        assertEquals("VIP会员3可领", text(first, R.id.tv_receive_condition));
        // With two rows, the first hides its bottom view and the second keeps it visible.
        assertEquals(View.GONE, first.findViewById(R.id.view_bottom).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_bottom).getVisibility());

        VipIntroductionTextVo row = new VipIntroductionTextVo();
        row.setColumnOne("VIP1");
        row.setColumnFour("5%");
        // The new adapter reuses the same list and layout manager; only columns one and four are
        // set on the bean, so only those two are checked.
        list.setAdapter(new VipIntroductionAdapter(new ArrayList<>(List.of(row))));
        Rows.layOut(list);
        View vip = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("VIP1", text(vip, R.id.tv_column_one));
        assertEquals("5%", text(vip, R.id.tv_column_four));
    }

    private static AppExclusivesBean voucher(String name) {
        AppExclusivesBean bean = new AppExclusivesBean();
        bean.setName(name);
        bean.setReceiveConditionStr("VIP3可领");
        return bean;
    }

    private static String text(View row, int id) {
        // The cast is unchecked: an id that is not a TextView throws ClassCastException, and an id
        // missing from the row throws NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
