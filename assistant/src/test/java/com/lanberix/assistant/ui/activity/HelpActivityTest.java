package com.lanberix.assistant.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpActivityTest extends AppTest {

    @Test
    public void showsTheHelpTopicsFromTheBackEnd() throws InterruptedException {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();

        RecyclerView topics = activity.findViewById(R.id.rv_help);
        Waits.until(() -> topics.getAdapter().getItemCount() == 2);
    }
}
