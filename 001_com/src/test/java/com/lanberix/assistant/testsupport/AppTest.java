package com.lanberix.assistant.testsupport;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.DataPreferencesUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.example.arouter.ArouterApplcation;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A test on the application, set up as LanberixApplication does before anything else runs. The
 * router is started afresh for each test's application, as in a new process; the external
 * storage stays one folder for the whole run, as on a device; the hosts point at the back-end
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static Path externalStorage;

    protected Application app;

    @Before
    public void startApplication() throws ReflectiveOperationException, IOException {
        if (externalStorage == null) {
            externalStorage = Files.createTempDirectory("sdcard");
        }
        ShadowEnvironment.setExternalStorageDirectory(externalStorage);
        StandIn.url();
        app = RuntimeEnvironment.getApplication();
        AccountUtils.attachContext(app);
        resetRouter();
        new ArouterApplcation(app);
        DataPreferencesUtils.setContext(app);
        SPUtils.put(SPUtils.KEY_API_URL, StandIn.url());
    }

    private static void resetRouter() throws ReflectiveOperationException {
        for (Class<?> router : new Class<?>[]{ARouter.class,
                Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field hasInit = router.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        LogisticsCenter.suspend();
    }
}
