package com.lanberix.assistant.testsupport;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.utils.ActivityManager;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.example.arouter.ArouterApplcation;
import com.lanberix.assistant.LanberixApplication;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.lanberix.assistant.utils.Mod64Utils;
import com.yd.elvetia.gameboxlib.CloudPhoneManager;
import com.yd.elvetia.media.utils.BDSdk;

import butterknife.internal.DebouncingOnClickListener;
import joke.library.hermes.Hermes;
import joke.library.hermes.HermesService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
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
 * A test on the application, which LanberixApplication started (StandInApplication, with the
 * hosts pointed at the back-end stand-in). The router is started afresh for each test's
 * application, and the process-wide state the application keeps in statics is dropped after each
 * test, as in a new process; the external storage stays one folder for the whole run, as on a
 * device.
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
        app = RuntimeEnvironment.getApplication();
        resetRouter();
        new ArouterApplcation(app);
        SPUtils.put(SPUtils.KEY_API_URL, StandIn.url());
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        LanberixApplication.mSession = null;
        BmConstant.activityCount = 0;
        // The screens a test left open stay subscribed to the default bus otherwise.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A Butter Knife click waits for the main looper to take clicks again, which a test that
        // ended right after its click leaves undone.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The screens the process holds live (the screens of this test, which a new process has not).
        Field live = ActivityManager.class.getDeclaredField("activityList");
        live.setAccessible(true);
        ((java.util.List<?>) live.get(null)).clear();
        // The binding to the 64-bit companion app, what it was handed, and the bridge's proxy to it.
        Hermes.disconnect(app, HermesService.HermesService1.class);
        Field remotes = Hermes.class.getDeclaredField("instances");
        remotes.setAccessible(true);
        ((java.util.Map<?, ?>) remotes.get(null)).clear();
        Mod64Utils.Companion.getInstance().setModUtils(null);
        // The cloud-phone SDK, holding this test's application, its start by the media manager,
        // and the time of the last tap taken.
        Field sdk = CloudPhoneManager.class.getDeclaredField("sInstance");
        sdk.setAccessible(true);
        sdk.set(null, null);
        Field started = BDSdk.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.setBoolean(BDSdk.getInstance(), false);
        Field tapped = ClickFilter.class.getDeclaredField("lastClickTime");
        tapped.setAccessible(true);
        tapped.setLong(null, 0);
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
