/*
 * Before each test, fixes the external storage folder, takes the running application, starts the
 * router again for it and points the API URL at the StandIn server. After each test, it puts back
 * the static state the app keeps process-wide. The field helper is shared with StandInApplication
 * for the same kind of reset.
 */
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

    /**
     * Created by the first test and reused after that, so files one test writes to external
     * storage are still there for later tests of the run.
     */
    private static Path externalStorage;

    protected Application app;

    @Before
    public void startApplication() throws ReflectiveOperationException, IOException {
        if (externalStorage == null) {
            externalStorage = Files.createTempDirectory("sdcard");
        }
        ShadowEnvironment.setExternalStorageDirectory(externalStorage);
        app = RuntimeEnvironment.getApplication();
        // The init flags are cleared before ArouterApplcation starts the router again for this
        // test's application.
        resetRouter();
        new ArouterApplcation(app);
        // Stored once the router is started, so clients that read the API URL from SPUtils reach
        // the StandIn server.
        SPUtils.put(SPUtils.KEY_API_URL, StandIn.url());
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        LanberixApplication.mSession = null;
        BmConstant.activityCount = 0;
        // The stream screen a test left in the foreground.
        BmConstant.isConnectCloudPhoneForground = false;
        // The config's switch for reading a copied group password (set at the splash).
        com.drasalia.basecommonlib.BmConstant.ACTIVITY_GROUP = false;
        // The screens a test left open stay subscribed to the default bus otherwise.
        field(EventBus.class, "defaultInstance").set(null, null);
        // A Butter Knife click waits for the main looper to take clicks again, which a test that
        // ended right after its click leaves undone.
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        // The screens the process holds live (the screens of this test, which a new process has not).
        ((java.util.List<?>) field(ActivityManager.class, "activityList").get(null)).clear();
        // The binding to the 64-bit companion app, what it was handed, and the bridge's proxy to it.
        Hermes.disconnect(app, HermesService.HermesService1.class);
        ((java.util.Map<?, ?>) field(Hermes.class, "instances").get(null)).clear();
        // Clears the mod utilities and the install list held by the single Mod64Utils instance.
        Mod64Utils.Companion.getInstance().setModUtils(null);
        Mod64Utils.Companion.getInstance().getAppInstallApk().clear();
        // The cloud-phone SDK, holding this test's application, its start by the media manager,
        // and the time of the last tap taken.
        field(CloudPhoneManager.class, "sInstance").set(null, null);
        // initialized is an instance field, so it is reset on the object getInstance answers
        // rather than on the class.
        field(BDSdk.class, "initialized").setBoolean(BDSdk.getInstance(), false);
        field(ClickFilter.class, "lastClickTime").setLong(null, 0);
    }

    /** The declared field of the class, made accessible, for putting process state back. */
    static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * ARouter and its internal _ARouter each keep a hasInit flag, so both are cleared, and
     * LogisticsCenter is suspended before the next start.
     */
    private static void resetRouter() throws ReflectiveOperationException {
        for (Class<?> router : new Class<?>[]{ARouter.class,
                Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            field(router, "hasInit").setBoolean(null, false);
        }
        LogisticsCenter.suspend();
    }
}
