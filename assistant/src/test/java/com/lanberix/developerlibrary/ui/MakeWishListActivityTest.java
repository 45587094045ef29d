/*
 * Checks that the wish ranking list pages by ten. The first load must show exactly ten rows.
 * autoLoadMore then asks the SmartRefreshLayout for the next page, after which the list grows past
 * ten and the layout is marked as having no more data. Ranks must also carry on across the page
 * boundary.
 */
package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MakeWishListActivityTest extends AppTest {

    @Test
    public void theRankingPagesByTen() throws Exception {
        MakeWishListActivity activity = Robolectric.buildActivity(MakeWishListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_make_wish);
        // Waiting for exactly ten rows ties the first page's size to this check.
        Waits.until(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout srl = activity.findViewById(R.id.srl);
        srl.autoLoadMore();
        Waits.until(() -> list.getAdapter().getItemCount() > 10);
        assertTrue(srl.isNoMoreData());
        TextView first = Rows.row(list, 0).findViewById(R.id.tv_total);
        // Position 10 is the eleventh item; its tv_number must read "11", so numbering continues
        // from the first page instead of restarting at 1.
        TextView eleventh = Rows.row(list, 10).findViewById(R.id.tv_number);
        assertTrue(first.getText().toString().endsWith("人求脚本"));
        assertEquals("11", eleventh.getText().toString());
    }
}
