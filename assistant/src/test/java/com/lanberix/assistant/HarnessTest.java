/*
 * Checks the test application itself: a string written through DataPreferencesUtils must read back
 * both through it and directly from the shared preferences file "BAMENCommon", which shows they
 * use the same file. It also checks that the app-name resource resolves.
 */
package com.lanberix.assistant;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drasalia.basecommonlib.utils.DataPreferencesUtils;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;

public class HarnessTest extends AppTest {

    @Test
    public void preferencesAndResourcesWorkOnTheApplication() {
        DataPreferencesUtils.INSTANCE.putString("harness_key", "kept");

        assertEquals("kept", DataPreferencesUtils.INSTANCE.getString("harness_key"));
        assertEquals("kept", app.getSharedPreferences("BAMENCommon", Context.MODE_PRIVATE)
                .getString("harness_key", null));
        assertEquals("Assistant", app.getString(R.string.app_name));
    }
}
