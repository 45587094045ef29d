/*
 * Runs a keyword search on MakeWishSearchActivity and follows its result. It types a one-character
 * keyword and taps search. It then checks that the keyword is saved as a single entry in rv_record
 * and that exactly one result matches. Clicking that result starts MakeWishDetailsActivity with an
 * id extra.
 */
package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.myutillib.config.Const;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MakeWishSearchActivityTest extends AppTest {

    @Test
    public void aSearchIsSavedAndItsResultOpensTheWish() throws Exception {
        MakeWishSearchActivity activity = Robolectric.buildActivity(MakeWishSearchActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_search)).setText("原");
        activity.findViewById(R.id.tv_search).performClick();

        RecyclerView results = activity.findViewById(R.id.rv_result);
        // Results arrive asynchronously; the keyword matches exactly one name in the server's
        // data.
        Waits.until(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_record)).getAdapter().getItemCount());
        View row = Rows.row(results, 0);
        assertEquals("原神", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();

        // The result click starts the details screen through the application, so its intent is
        // read from the app shadow instead of launching it.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(MakeWishDetailsActivity.class.getName(), details.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is absent, so a value above 0 shows
        // that an id was attached.
        assertTrue(details.getIntExtra(Const.ID, 0) > 0);
    }
}
