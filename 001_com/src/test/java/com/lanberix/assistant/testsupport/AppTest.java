package com.lanberix.assistant.testsupport;

import android.app.Application;

import com.drasalia.basecommonlib.utils.DataPreferencesUtils;
import com.example.arouter.ArouterApplcation;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A test on the application, set up as LanberixApplication does before anything else runs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void startApplication() {
        app = RuntimeEnvironment.getApplication();
        new ArouterApplcation(app);
        DataPreferencesUtils.setContext(app);
    }
}
