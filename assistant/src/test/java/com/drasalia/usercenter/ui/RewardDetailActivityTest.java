/*
 * Opens RewardDetailActivity and checks its rule list and reward text once they have loaded. The
 * list holds five rows: a header first, then the VIP cards. Row 3 must show its card type, extra
 * days and points.
 */
package com.drasalia.usercenter.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.usercenter.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RewardDetailActivityTest extends AppTest {

    @Test
    public void eachVipCardHasItsDaysAndPointsUnderTheHeader() throws Exception {
        RewardDetailActivity activity = Robolectric.buildActivity(RewardDetailActivity.class).setup().get();
        RecyclerView rules = activity.findViewById(R.id.rv_rule);
        // The rows come from an asynchronous load, so the test waits for all five before laying
        // them out.
        Waits.until(() -> rules.getAdapter().getItemCount() == 5);
        rules.measure(0, 0);
        // Layout creates the child views that getChildAt reads; row 0 is the header, identified by
        // its column title, and the card rows follow it.
        rules.layout(0, 0, 1080, 1920);
        assertEquals("会员类型", ((TextView) rules.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("VIP季卡", ((TextView) rules.getChildAt(3).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("加赠8天", ((TextView) rules.getChildAt(3).findViewById(R.id.tv_date)).getText().toString());
        assertEquals("80积分", ((TextView) rules.getChildAt(3).findViewById(R.id.tv_integral)).getText().toString());
        assertEquals("- 邀请好友注册可得积分", ((TextView) activity.findViewById(R.id.tv_reward)).getText().toString());
    }
}
