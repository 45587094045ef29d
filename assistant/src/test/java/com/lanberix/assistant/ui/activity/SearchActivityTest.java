/*
 * Searches from SearchActivity against the server at StandIn.url() and checks both outcomes. With
 * matches, the script-market and app result lists fill, and a tap opens GameScriptListActivity for
 * that game. With no match, the no-data panel and its wish link appear. BmConstant.CURRENT_URL is
 * set first because the search requests go to that host.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.BmConstant;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {

    @Test
    public void aSearchShowsTheMatchingGamesAndATapOpensTheGame() throws InterruptedException {
        // the host the splash chooses; the script market search is asked there
        BmConstant.CURRENT_URL = StandIn.url();
        // TYPE_HOT_GAME selects the search type whose results include the script-market list
        // checked below.
        Intent intent = new Intent(app, SearchActivity.class).putExtra("searchType", SearchActivity.TYPE_HOT_GAME);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_search)).setText("海");
        activity.findViewById(R.id.tv_search).performClick();

        // the result tabs' pages come up once their pager is shown
        Waits.until(() -> {
            RecyclerView scripts = activity.findViewById(R.id.rv_script_market);
            RecyclerView apps = activity.findViewById(R.id.rv_app_search);
            return scripts != null && scripts.getChildCount() == 2
                    && apps != null && apps.getAdapter().getItemCount() == 2;
        });
        // Looked up again because the variable inside the lambda is out of scope here.
        RecyclerView scripts = activity.findViewById(R.id.rv_script_market);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_content).getVisibility());
        assertEquals("星海远征", ((TextView) scripts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("海岛大亨", ((TextView) scripts.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // The second row, "海岛大亨", must open GameScriptListActivity with gameId 109.
        scripts.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameScriptListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(109, started.getLongExtra("gameId", 0));
    }

    @Test
    public void noMatchShowsTheNoMatchPanelWithTheWishLink() throws InterruptedException {
        BmConstant.CURRENT_URL = StandIn.url();
        // TYPE_APPLICATION searches for applications; the term below matches nothing on the
        // server.
        Intent intent = new Intent(app, SearchActivity.class).putExtra("searchType", SearchActivity.TYPE_APPLICATION);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_search)).setText("没有这个游戏");
        activity.findViewById(R.id.tv_search).performClick();

        // The answer arrives asynchronously, so the test waits on the panel's visibility rather
        // than checking at once.
        Waits.until(() -> activity.findViewById(R.id.ll_not_data).getVisibility() == View.VISIBLE);
        assertEquals("未搜索到相关内容，点击求脚本吧", ((TextView) activity.findViewById(R.id.tv_not_data)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_make_with).getVisibility());
    }
}
