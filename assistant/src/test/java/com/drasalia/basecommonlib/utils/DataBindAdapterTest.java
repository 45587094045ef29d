/*
 * Calls the binding-adapter functions of DataBindAdapterKt directly on plain views built from the
 * application context. It checks their effect on text, visibility, margins, a SmartRefreshLayout
 * and click throttling. Each test builds its own views, so no state is shared between them.
 */
package com.drasalia.basecommonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The binding adapters, called as the generated binding classes call them. */
@RunWith(RobolectricTestRunner.class)
public class DataBindAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adaptersSetTextVisibilityMarginsAndRefreshState() {
        TextView status = new TextView(context);
        status.setText("keep");
        // Status 3 has no text of its own, so the earlier text stays; status 1 replaces it.
        DataBindAdapterKt.setReceiveStatus(status, 3);
        assertEquals("keep", status.getText().toString());
        DataBindAdapterKt.setReceiveStatus(status, 1);
        assertEquals("已领取", status.getText().toString());

        DataBindAdapterKt.isGone(status, true);
        assertEquals(View.GONE, status.getVisibility());
        // isGone and isInvisible write the same visibility property, so the last call wins: gone,
        // then invisible, then visible again once isGone gets false.
        DataBindAdapterKt.isInvisible(status, true);
        assertEquals(View.INVISIBLE, status.getVisibility());
        DataBindAdapterKt.isGone(status, false);
        assertEquals(View.VISIBLE, status.getVisibility());

        // The margins are read back as MarginLayoutParams, so the view is given that type before
        // setMargin runs.
        status.setLayoutParams(new ViewGroup.MarginLayoutParams(10, 10));
        // The first value ends up in topMargin and the last in leftMargin; the nulls leave their
        // sides at the 0 that a new MarginLayoutParams starts with.
        DataBindAdapterKt.setMargin(status, 4, null, null, 6);
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) status.getLayoutParams();
        assertEquals(4, margins.topMargin);
        assertEquals(6, margins.leftMargin);
        assertEquals(0, margins.rightMargin);

        SmartRefreshLayout refresh = new SmartRefreshLayout(context);
        // autoRefresh puts the layout into a refreshing state, so the adapter has a refresh to
        // finish.
        refresh.autoRefresh();
        // With these arguments the adapter has to end the refresh and turn load-more off.
        DataBindAdapterKt.bindSmartRefreshLayout(refresh, true, null, false);
        assertFalse(refresh.isRefreshing());
        assertFalse(refresh.isEnableLoadMore());
    }

    @Test
    public void clickEventDropsASecondClickWithinTheInterval() {
        View button = new View(context);
        int[] clicks = {0};
        // With a 60 s interval, a second click made straight away falls inside the interval and is
        // dropped.
        DataBindAdapterKt.setClickEvent(button, v -> clicks[0]++, 60_000L);

        // A true result shows that a click listener was installed.
        assertTrue(button.performClick());
        button.performClick();
        assertEquals(1, clicks[0]);
    }
}
