/*
 * Checks that GameModActivity pages its game list: ten games first, then ten more once the list is
 * scrolled to its end. The ids run in order, 3691001 at position 0 and 3691020 at position 19, so
 * the second page follows straight on from the first.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.AppCommonAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameModActivityTest extends AppTest {

    @Test
    public void pagesTheFreeScriptGames() throws InterruptedException {
        GameModActivity activity = Robolectric.buildActivity(GameModActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        AppCommonAdapter adapter = (AppCommonAdapter) list.getAdapter();
        Waits.until(() -> adapter.getData().size() == 10);
        assertEquals(3691001, adapter.getData().get(0).getApp().getId());

        // Scrolling to the last row and running the looper lays out that row, which sets off
        // loading the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Waits.until(() -> adapter.getData().size() == 20);
        assertEquals(3691020, adapter.getData().get(19).getApp().getId());
    }
}
