/*
 * Checks ScriptMarketActivity, opened through its page link. The game grid is grouped by first
 * letter. Each group is padded with blank cells to a multiple of three, except the last group,
 * which is left as it is. getPositionForSection gives the index where a letter's group starts. The
 * filter popup swaps in a new adapter for all games, games without scripts, or the wool list. The
 * action bar's right title opens the login screen until the user is marked logged in, and after
 * that it opens the user's scripts.
 */
package com.zaldetec.kaifaban.guagua.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.PageJumpUtil;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.ui.LoginActivity;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.SearchActivity;
import com.zaldetec.kaifaban.guagua.adapter.ScriptMarkitNewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScriptMarketActivityTest extends AppTest {

    @Test
    public void gridOfGamesByLetterWithFiltersMyScriptsAndSearch() throws InterruptedException {
        PageJumpUtil.jumpToPage(app, "bm://page.scriptMarket", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ScriptMarketActivity activity = Robolectric.buildActivity(ScriptMarketActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.apps_recyclerview);
        // The ten games with scripts, each letter group padded to a row of three: H H . | J J . |
        // N . . | S S . | X X X
        Waits.until(() -> grid.getAdapter().getItemCount() == 15);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nodata).getVisibility());
        // X starts after four padded groups, H, J, N and S, of three cells each: 4 × 3 = 12.
        assertEquals(12, ((ScriptMarkitNewAdapter) grid.getAdapter()).getPositionForSection('X'));

        // all 13 games (with 暗影猎人 A, 钓鱼大师 D, 乐园小镇 L, which have no script): 8 groups
        showFilter(activity, R.id.tv_all);
        ScriptMarkitNewAdapter all = (ScriptMarkitNewAdapter) grid.getAdapter();
        // All 13 games fall into eight letter groups. Seven padded groups give 21 cells and X
        // fills three more: 24. H starts after A and D, three cells each, at 6. X starts at 21.
        assertEquals(24, all.getItemCount());
        assertEquals(6, all.getPositionForSection('H'));
        assertEquals(21, all.getPositionForSection('X'));
        showFilter(activity, R.id.tv_no_script);
        // The three games without scripts give A . . | D . . | L. The last group gets no padding,
        // so the count is 7.
        assertEquals(7, grid.getAdapter().getItemCount());
        showFilter(activity, R.id.tv_wool); // 暗影猎人, 海岛大亨, 山河剑侠
        assertEquals(7, grid.getAdapter().getItemCount());
        // A . . | H . . | S, so S starts at 6 and the total is 7.
        assertEquals(6, ((ScriptMarkitNewAdapter) grid.getAdapter()).getPositionForSection('S'));

        activity.findViewById(R.id.ll_find).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((BamenActionBar) activity.findViewById(R.id.action_bar)).getRightTitle().performClick();
        // Logged out, the right title starts the login screen through the application context,
        // which is why the app's shadow is read.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SPUtils.setIsLogin(true);
        ((BamenActionBar) activity.findViewById(R.id.action_bar)).getRightTitle().performClick();
        // Once SPUtils says the user is logged in, the same click opens the user's script list
        // instead.
        assertEquals("com.lanberix.assistant.ui.activity.MyScriptActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void showFilter(ScriptMarketActivity activity, int item) {
        activity.findViewById(R.id.iv_filter).performClick();
        // Each filter click opens a new popup, so the most recent popup window holds the item to
        // click.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }
}
