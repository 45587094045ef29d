package com.lanberix.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.example.arouter.ArouterApplcation;
import com.github.shadowsocks.Core;
import com.lanberix.assistant.cloudphone.db.BamenDBManager;
import com.lanberix.assistant.sandbox.delegate.MyAppRequestListener;
import com.lanberix.assistant.sandbox.delegate.MyComponentDelegate;
import com.lanberix.assistant.sandbox.delegate.MyPhoneInfoDelegate;
import com.lanberix.assistant.sandbox.delegate.MyTaskDescriptionDelegate;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.lanberix.assistant.utils.OutsideSdkInitUtils;
import com.lanberix.assistant.utils.SandboxImpl;
import com.torvenix.downframework.data.AppCache;
import com.torvenix.shahe.d.core.VirtualCore;
import com.torvenix.shahe.d.stub.VASettings;
import com.umeng.commonsdk.UMConfigure;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.root.RootUtil;
import com.zaldetec.kaifaban.guagua.wza.node.nodeSave;
import com.drasalia.basecommonlib.bean.DaoMaster;
import com.drasalia.basecommonlib.bean.DaoSession;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.sandbox.SandBox32And64Util;
import com.drasalia.basecommonlib.utils.AccountUtils;
import com.drasalia.basecommonlib.utils.ActivityManager;
import com.drasalia.basecommonlib.utils.BmLog;
import com.drasalia.basecommonlib.utils.CheckVersionUtil;
import com.drasalia.basecommonlib.utils.CrashHandler;
import com.drasalia.basecommonlib.utils.DataPreferencesUtils;
import com.drasalia.basecommonlib.utils.LoadSirUtils;

import jonathanfinerty.once.Once;

import me.weishu.reflection.Reflection;

/**
 * Application entry point. Its lifecycle callbacks keep ActivityManager's list and
 * BmConstant.activityCount current for the whole process.
 */
public class LanberixApplication extends Application implements Thread.UncaughtExceptionHandler, Application.ActivityLifecycleCallbacks {

    public static DaoSession mSession;
    /**
     * The same environment value goes to both BmConstant.init and BmConstants.init, so the two
     * stay in step.
     */
    public static final int ENVIRONMENT = 1;
    /**
     * 不需要初始化vpn的渠道
     */
    public static String[] NO_VPN_INIT = {"hwrenyutg6", "rywlczymflvse", "rywlczymfpc6", "rywlczymfdami", "hwrenyutg14", "renyutest"};

    private ArouterApplcation arouterApplcation;
    private boolean invokeOnStop;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Unseals hidden APIs and may start the sandbox core before any other setup in this
        // process.
        onAttachBaseContext();

        if (arouterApplcation != null) {
            arouterApplcation.modulesApplication_attachBaseContext(base);
        }

        AccountUtils.attachContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Notification channels are refreshed only for flavours where the VPN core was started in
        // onCreate.
        if (isNotInitVpn(BuildConfig.FLAVOR)) {
            Core.INSTANCE.updateNotificationChannels();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        arouterApplcation = new ArouterApplcation(this);

        BmConstant.init(ENVIRONMENT);

        // Must run before the checks below. It sets the preferences context and the BmConstant
        // flags (ROOT_AND_SHAHE, flavour) that they read.
        initCollectData();

        MultiDex.install(this);

        SandBox32And64Util.INSTANCE.initSandbox(new SandboxImpl());

        ViewTarget.setTagId(R.id.tag_glide);

        // True means the VPN core should start: the flavour is non-empty and not listed in
        // NO_VPN_INIT.
        if (isNotInitVpn(BuildConfig.FLAVOR)) {
            Core.INSTANCE.init(this, MainActivity.class);
        }

        if (com.drasalia.basecommonlib.BmConstant.ROOT_AND_SHAHE) {
            // The sandbox is initialised only when RootUtil.checkDevRoot() returns false.
            if (!RootUtil.checkDevRoot()) {
                //分身插件的初始化
                initShahe();
            }
        }

        //初始化数据库
        initDb();
        registerActivityLifecycleCallbacks(this);


        AppCache.init(getApplicationContext());
        Ones.context = getApplicationContext();
        BmConstants.init(ENVIRONMENT);
        LoadSirUtils.initLoad();

        // When this flag is set, all third-party SDKs start here. Otherwise the analytics SDK is
        // only pre-initialised with the install channel.
        if (DataPreferencesUtils.getBoolean("sdk_in_main_activity")) {
            OutsideSdkInitUtils.INSTANCE.initTalkingData();
            OutsideSdkInitUtils.INSTANCE.initTbs();
            OutsideSdkInitUtils.INSTANCE.initThirdParty();
            OutsideSdkInitUtils.INSTANCE.initUmeng();
        } else {
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", CheckVersionUtil.getChannel(this));
        }
    }

    /**
     * 初始化数据库
     */
    private void initDb() {
        getDaoSession(this);
        BamenDBManager.getInstance().init(this);
    }

    /**
     * Opens "ryzs.db" on the first call only. Later calls return the same session and ignore the
     * context argument.
     */
    public static DaoSession getDaoSession(Context context) {
        if (mSession == null) {
            SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, "ryzs.db").getWritableDatabase();
            DaoMaster mDaoMaster = new DaoMaster(db);
            mSession = mDaoMaster.newSession();
        }
        return mSession;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        if (arouterApplcation != null) {
            arouterApplcation.modulesApplication_onTerminate();
        }
    }

    /**
     * 判断是否不需要初始化vpn
     */
    public boolean isNotInitVpn(String flavor) {
        // An empty flavour or a null list returns false, just like a listed flavour. For example,
        // "renyutest" gives false and "hwrenyu2" gives true.
        if (!TextUtils.isEmpty(flavor) && NO_VPN_INIT != null) {
            for (int i = 0; i < NO_VPN_INIT.length; i++) {
                if (NO_VPN_INIT[i].equals(flavor)) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private void initCollectData() {
        DataPreferencesUtils.setContext(this);

        CrashHandler.getInstance().init(this);
        // On a reported crash, the node server and the VPN service are shut down.
        CrashHandler.getInstance().setErrorListener(() -> {
            nodeSave.closeServer();
            Core.INSTANCE.stopService();
        });

        com.drasalia.basecommonlib.BmConstant.ROOT_AND_SHAHE = BuildConfig.rootAndShahe;
        com.drasalia.basecommonlib.BmConstant.CURRENT_FLAVOR = BuildConfig.FLAVOR;
        com.drasalia.basecommonlib.BmConstant.DEBUG = BuildConfig.DEBUG;
        com.drasalia.basecommonlib.BmConstant.APP_NAME = getString(R.string.app_name);
        com.drasalia.basecommonlib.BmConstant.WZA_SERVICE = BuildConfig.APPLICATION_ID + "/com.zaldetec.kaifaban.guagua.wza.testTouchClick";
        // indexOf == 0 is a prefix test. Flavours starting with PREFIX_LANBERIX get type 0 and
        // product 22; all others get type 1 and product 26.
        if (com.drasalia.basecommonlib.BmConstant.CURRENT_FLAVOR.indexOf(com.drasalia.basecommonlib.BmConstant.PREFIX_LANBERIX) == 0) {
            com.drasalia.basecommonlib.BmConstant.APP_TYPE = 0;
            com.drasalia.basecommonlib.BmConstant.PRODUCT_ID = 22;
            com.drasalia.basecommonlib.BmConstant.XF_ICON = R.drawable.guagua_xf_hw_main;
            com.drasalia.basecommonlib.BmConstant.XF_ICON2 = R.drawable.guagua_xf_hw_xifu;
            com.drasalia.basecommonlib.BmConstant.LOGO = R.mipmap.ic_hw_logo;
        } else {
            com.drasalia.basecommonlib.BmConstant.APP_TYPE = 1;
            com.drasalia.basecommonlib.BmConstant.XF_ICON = R.drawable.guagua_xf_ry_main;
            com.drasalia.basecommonlib.BmConstant.XF_ICON2 = R.drawable.guagua_xf_ry_xifu;
            com.drasalia.basecommonlib.BmConstant.PRODUCT_ID = 26;
            com.drasalia.basecommonlib.BmConstant.LOGO = R.mipmap.ic_ry_logo;
        }
    }

    /**
     * 初始化插件cache数据
     */
    private void onAttachBaseContext() {
        // Hidden-API restrictions are lifted first so the sandbox startup below can reach them.
        Reflection.unseal(this);
        if (BuildConfig.rootAndShahe) {
            //开启IO重定向
            VASettings.ENABLE_IO_REDIRECT = true;
            //不在桌面创建应用图标的快捷方式
            VASettings.ENABLE_INNER_SHORTCUT = false;

            // Any startup failure, even an Error, is only printed, so attaching the context still
            // completes.
            try {
                VirtualCore.get().startup(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化插件相关数据
     */
    private void initShahe() {
        final VirtualCore ddShCore = VirtualCore.get();
        // Only the callback that matches the current process type runs: main, virtual (a sandboxed
        // app) or server.
        ddShCore.initialize(new VirtualCore.VirtualInitializer() {
            @Override
            public void onMainProcess() {
                Once.initialise(LanberixApplication.this);
            }

            @Override
            public void onVirtualProcess() {
                ddShCore.setComponentDelegate(new MyComponentDelegate());
                ddShCore.setPhoneInfoDelegate(new MyPhoneInfoDelegate());
                ddShCore.setTaskDescriptionDelegate(new MyTaskDescriptionDelegate());
            }

            @Override
            public void onServerProcess() {
                // The server process registers the request listener and lists the outside packages
                // that sandboxed apps may see.
                ddShCore.setAppRequestListener(new MyAppRequestListener(LanberixApplication.this));
                ddShCore.addVisibleOutsidePackage("com.tencent.mobileqq");
                ddShCore.addVisibleOutsidePackage("com.tencent.mobileqqi");
                ddShCore.addVisibleOutsidePackage("com.tencent.minihd.qq");
                ddShCore.addVisibleOutsidePackage("com.tencent.qqlite");
                ddShCore.addVisibleOutsidePackage("com.facebook.katana");
                ddShCore.addVisibleOutsidePackage("com.whatsapp");
                ddShCore.addVisibleOutsidePackage("com.tencent.mm");
                ddShCore.addVisibleOutsidePackage("com.immomo.momo");
            }
        });
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Only the message is logged. Any failure while logging is swallowed, so this handler
        // never throws.
        try {
            if (e != null) {
                BmLog.e(e.getMessage());
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityManager.INSTANCE.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resume counts only if it is the first one or follows a stop. For example: A resumed
        // 0→1, B resumed 1→2, A stopped 2→1.
        if (BmConstant.activityCount == 0) {
            invokeOnStop = true;
            BmConstant.activityCount++;
        } else {
            if (invokeOnStop) {
                BmConstant.activityCount++;
            }
            invokeOnStop = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never drops below zero, and the flag makes the next resume count again.
        if (BmConstant.activityCount > 0) {
            BmConstant.activityCount--;
        }
        invokeOnStop = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityManager.INSTANCE.removeActivity(activity);
    }
}
