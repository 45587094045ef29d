package com.lanberix.assistant;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.drasalia.basecommonlib.utils.DataPreferencesUtils;
import com.example.arouter.ArouterApplcation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HarnessTest {

    @Test
    public void preferencesAndResourcesWorkOnTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        new ArouterApplcation(app);

        DataPreferencesUtils.INSTANCE.putString("harness_key", "kept");

        assertEquals("kept", DataPreferencesUtils.INSTANCE.getString("harness_key"));
        assertEquals("kept", app.getSharedPreferences("BAMENCommon", Context.MODE_PRIVATE)
                .getString("harness_key", null));
        assertEquals("Assistant", app.getString(R.string.app_name));
    }
}
