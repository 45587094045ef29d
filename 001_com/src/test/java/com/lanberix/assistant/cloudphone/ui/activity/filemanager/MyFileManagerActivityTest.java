package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class MyFileManagerActivityTest extends AppTest {

    @Test
    public void showsTheCloudSpaceUsedOfTheTotal() {
        MyFileManagerActivity activity = Robolectric.buildActivity(MyFileManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("云空间已用: 0 B", ((TextView) activity.findViewById(R.id.tv_enable_size)).getText().toString());
        assertEquals("总共: 4 GB", ((TextView) activity.findViewById(R.id.tv_total_size)).getText().toString());
    }
}
