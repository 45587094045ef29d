/*
 * Opens the all-games download screen and checks that its grid groups hot games by the initial
 * letter of their pinyin. It then binds one cell by hand to check what that cell shows.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.DownloadScriptAllAdapter;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadScriptAllActivityTest extends AppTest {

    @Test
    public void listsAllHotGamesGroupedByTheLetterOfTheirPinyin() throws InterruptedException {
        DownloadScriptAllActivity activity = Robolectric.buildActivity(DownloadScriptAllActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.apps_recyclerview);
        // The stand-in's ten hot games: 幻境传说 海岛大亨 | 机甲战线 极速赛车 | 农场物语 |
        // 三国群英 山河剑侠 | 仙途问道 像素冒险 星海远征, each letter group padded to a row of three.
        Waits.until(() -> grid.getAdapter().getItemCount() == 15);
        DownloadScriptAllAdapter adapter = (DownloadScriptAllAdapter) grid.getAdapter();

        // Each letter group is padded to a multiple of three cells, so groups start at 0, 3, 6, 9
        // and 12: H two games plus one blank, J two plus one, N one plus two, S two plus one, X
        // three.
        assertEquals(0, adapter.getPositionForSection('H'));
        assertEquals(3, adapter.getPositionForSection('J'));
        assertEquals(6, adapter.getPositionForSection('N'));
        assertEquals(9, adapter.getPositionForSection('S'));
        assertEquals(12, adapter.getPositionForSection('X'));

        // Creating and binding the first holder directly avoids relying on a layout pass of the
        // grid; the first cell also carries the letter tag of its group.
        DownloadScriptAllAdapter.BaseScriptViewHolder first = adapter.createViewHolder(grid, adapter.getItemViewType(0));
        adapter.bindViewHolder(first, 0);
        assertEquals("幻境传说", ((TextView) first.itemView.findViewById(R.id.tv_game_name1)).getText().toString());
        assertEquals("H", ((TextView) first.itemView.findViewById(R.id.item_app_tag)).getText().toString());
    }
}
