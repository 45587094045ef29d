/*
 * Builds BamenActionBar and BamenDetailActionBar under an AppCompat light theme and drives their
 * setters. Each affected child view's visibility, text, colour or drawable is read back through
 * the bars' getters. The tests pin three behaviours: an empty title hides the title view but keeps
 * its space, a share drawable and the right button swap places, and the right button's frame stays
 * gone until a button is set.
 */
package com.drasalia.basecommonlib.view.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.drasalia.basecommonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {

    /**
     * The bars are built on the application wrapped in this AppCompat theme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);

    @Test
    public void actionBarSettersShowHideAndColourItsViews() {
        BamenActionBar bar = new BamenActionBar(context);

        bar.setMiddleTitle("Wishes");
        assertEquals(View.VISIBLE, bar.getMiddleTitle().getVisibility());
        assertEquals("Wishes", bar.getMiddleTitle().getText().toString());
        // The middle and right titles' default text colours are checked as ARGB values.
        assertEquals(0xff000000, bar.getMiddleTitle().getCurrentTextColor());
        bar.setMiddleTitle("");
        // An empty title makes the view INVISIBLE, so it keeps its space.
        assertEquals(View.INVISIBLE, bar.getMiddleTitle().getVisibility());

        bar.setRightTitle("Save");
        assertEquals(0xff505050, bar.getRightTitle().getCurrentTextColor());
        // Even when asked for GONE, the right title ends up INVISIBLE.
        bar.setRightTitleVisible("Save", R.color.color_000000, View.GONE);
        assertEquals(View.INVISIBLE, bar.getRightTitle().getVisibility());

        // A resource id of 0 hides the back button, and a real drawable shows it again.
        bar.setBackBtnResource(0);
        assertEquals(View.INVISIBLE, bar.getBackBtn().getVisibility());
        bar.setBackBtnResource(R.drawable.back_black);
        assertEquals(View.VISIBLE, bar.getBackBtn().getVisibility());

        // a share drawable takes the right button's place
        bar.setShareResource(new ColorDrawable(Color.RED));
        assertEquals(View.VISIBLE, bar.getShareBtn().getVisibility());
        assertEquals(View.GONE, bar.getRightBtn().getVisibility());
        // Clearing the share drawable hides the share button and leaves the right button
        // INVISIBLE, not VISIBLE.
        bar.setShareResource(null);
        assertEquals(View.GONE, bar.getShareBtn().getVisibility());
        assertEquals(View.INVISIBLE, bar.getRightBtn().getVisibility());
        // the right button's frame takes its place only once a button is set
        BamenActionBar plain = new BamenActionBar(context);
        // A fresh bar, untouched by the calls above, shows the frame's default state.
        assertEquals(View.GONE, plain.getFrameLayout().getVisibility());
        plain.setRightBtnResource(R.drawable.ic_download_black, true);
        assertEquals(View.VISIBLE, plain.getFrameLayout().getVisibility());

        bar.setActionBarBackgroundColor("#ff0000");
        // The hex colour string ends up as a ColorDrawable background on the parent view.
        assertEquals(Color.RED, ((ColorDrawable) bar.getParentView().getBackground()).getColor());
    }

    @Test
    public void detailActionBarUsesItsOwnLayout() {
        BamenDetailActionBar bar = new BamenDetailActionBar(context);
        // The detail bar's own layout root is a direct child of the bar.
        assertSame(bar, bar.getParentView().getParent());

        bar.setHasDownload(true);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.id_iv_have_download).getVisibility());
        bar.setRightBtnResource(R.drawable.logo);
        assertEquals(View.VISIBLE, bar.getRightBtn().getVisibility());
        assertNotNull(bar.getRightBtn().getDrawable());
        bar.setLeftTitle("Bills", null);
        // Passing null as the second argument leaves the left title INVISIBLE.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.id_tv_view_actionBar_leftTitle).getVisibility());
        bar.setCheckBoxText("All", R.color.color_505050);
        assertEquals("All", bar.getCheckBox().getText().toString());
    }
}
