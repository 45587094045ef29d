/*
 * Binds two text rows in CheckRunAdapter and checks how they render and answer a tap. Each string
 * is split on =: the text after the first = is the context. A row with a third part holding an RGB
 * value has its name in that colour and shows the arrow, while a two-part row hides it. A tap
 * reports the row's position through the item click, and the next layout shows that row with a
 * grey background and its divider hidden.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CheckRunAdapterTest extends AppTest {

    @Test
    public void rowsShowNameAndContextInTheirColourAndATapSelectsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CheckRunAdapter adapter = new CheckRunAdapter();
        list.setAdapter(adapter);
        adapter.setData(Arrays.asList("运行模式=沙盒", "分辨率=未适配=RGB(255,0,0)"));
        // A one-element array lets the lambda record the tapped position; -1 means no tap has
        // happened.
        int[] tapped = {-1};
        adapter.setItemClick((position, v) -> tapped[0] = position);
        activity.setContentView(list);
        // Nothing drives a layout pass here, so measure and layout run by hand; the 1080 by 1920
        // frame leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals(View.GONE, first.findViewById(R.id.iv_arrow).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_arrow).getVisibility());
        assertEquals("沙盒", ((TextView) first.findViewById(R.id.tv_context)).getText().toString());
        assertEquals(Color.rgb(255, 0, 0), ((TextView) second.findViewById(R.id.tv_name)).getCurrentTextColor());

        second.performClick();
        // Laid out again so the rows rebind with the selection before their background and divider
        // are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, tapped[0]);
        assertEquals(Color.rgb(238, 238, 238), ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.v_line).getVisibility());
    }
}
