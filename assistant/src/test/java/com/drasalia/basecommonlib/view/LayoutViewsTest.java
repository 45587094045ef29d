/*
 * Measures and lays out FlowLayout and MaxHeightRecyclerView directly with explicit MeasureSpecs,
 * without any activity. child gives each view fixed sizes and no margins, so every number in the
 * assertions comes from those sizes. measuredHeight installs a linear layout manager and a ten-row
 * adapter, then measures the list at a fixed width with unlimited height.
 */
package com.drasalia.basecommonlib.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private View child(int width, int height) {
        View view = new View(context);
        // The margins are zero, so the positions below depend only on the widths and heights.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
        return view;
    }

    @Test
    public void flowLayoutPlacesTheFirstThreeChildrenInAtMostTwoRows() {
        FlowLayout flow = new FlowLayout(context);
        View first = child(120, 30);
        View second = child(120, 40);
        View third = child(120, 30);
        View fourth = child(120, 30);
        flow.addView(first);
        flow.addView(second);
        flow.addView(third);
        flow.addView(fourth);

        // AT_MOST 300 caps the row width. Traced: 120 + 120 = 240 fits, a third child would reach
        // 360, so the width is 240 and the height is the taller first-row child, 40.
        flow.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // the third child overflows the first row and adds neither width nor height
        assertEquals(240, flow.getMeasuredWidth());
        assertEquals(40, flow.getMeasuredHeight());

        flow.layout(0, 0, 300, 100);
        // The second child sits directly after the first, at 0 + 120.
        assertEquals(120, second.getLeft());
        // the third child starts the second row below the tallest of the first
        assertEquals(0, third.getLeft());
        assertEquals(40, third.getTop());
        // children past the third get no place
        assertEquals(0, fourth.getWidth());
    }

    /**
     * Ten rows, each full width and 50 px tall, with nothing to bind, so an uncapped list measures
     * 10 × 50 = 500 px.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            // ViewHolder is abstract, so an empty anonymous subclass is needed.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 10;
        }
    }

    private static int measuredHeight(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new Rows());
        // EXACTLY 200 wide with an UNSPECIFIED height lets the list measure all ten rows unless it
        // is capped.
        list.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return list.getMeasuredHeight();
    }

    @Test
    public void maxHeightRecyclerViewCapsItsHeightOnlyWhenTheAttributeIsSet() {
        MaxHeightRecyclerView capped = new MaxHeightRecyclerView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "120px").build());
        assertEquals(120, measuredHeight(capped));

        // Without the attribute, the full ten rows are measured.
        assertEquals(500, measuredHeight(new MaxHeightRecyclerView(context)));
    }
}
