/*
 * Checks SelectGameActivity's letter-grouped game list, its keyword filter and the result it
 * returns. Thirteen games load, and the letter tag row shows only on the first game of each
 * letter. Typing in et_find filters the list at once to the matching game and colors the keyword
 * inside its name. Clicking that row sets result code 100 with a gameName extra, the pair
 * MakeWishActivity reads back.
 */
package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectGameActivityTest extends AppTest {

    @Test
    public void gamesAreGroupedByLetterAndTheKeywordIsHighlighted() throws Exception {
        SelectGameActivity activity = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        RecyclerView games = activity.findViewById(R.id.rv_game);
        Waits.until(() -> games.getAdapter().getItemCount() == 13);
        // a, d, h, h, j, j, l, n, s, s, x, x, x: the tag shows above the first game of each letter only
        assertEquals(View.VISIBLE, Rows.row(games, 4).findViewById(R.id.item_app_tag_llt).getVisibility());
        assertEquals("j", ((TextView) Rows.row(games, 4).findViewById(R.id.item_app_tag)).getText().toString());
        assertEquals(View.GONE, Rows.row(games, 5).findViewById(R.id.item_app_tag_llt).getVisibility());

        ((TextView) activity.findViewById(R.id.et_find)).setText("剑侠");
        // There is no wait here: the filter is applied as part of the text change itself.
        assertEquals(1, games.getAdapter().getItemCount());
        TextView name = Rows.row(games, 0).findViewById(R.id.item_app_name);
        ForegroundColorSpan[] spans = ((Spanned) name.getText()).getSpans(0, name.length(), ForegroundColorSpan.class);
        // The keyword is the last two characters of the four-character name, so its highlight span
        // starts at index 2.
        assertEquals(2, ((Spanned) name.getText()).getSpanStart(spans[0]));

        Rows.row(games, 0).performClick();
        // Result code 100 and the gameName extra are what MakeWishActivity's result handling
        // expects.
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("山河剑侠", shadowOf(activity).getResultIntent().getStringExtra("gameName"));
    }
}
