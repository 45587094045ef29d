/*
 * Shell activity shown before an app runs inside VirtualCore. launch packs the app's launch
 * intent, user id, position, delay and extras into an intent for a given subclass. onCreate reads
 * these, then calls init either at once or after the delay. init resolves the launch intent again
 * and registers open callbacks, and it starts the app through startApp2 if stored app data exists.
 * startApp2 waits at least 500 ms, starts the app and finishes. Permission helpers check storage
 * and overlay access; their dialogs still start the app on cancel. The shell also closes on the
 * open callbacks or a FinishInfo event.
 */
package com.lanberix.assistant.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.bamen.FinishInfo;
import com.bamen.bean.PackageAppData;
import com.bamen.interfaces.VUiKit;
import com.bamen.utils.PackageAppDataStorage;
import com.example.arouter.log.ALog;
import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.utils.MIDevierUtil;
import com.lanberix.assistant.sandbox.utils.MeiZuDevierUtil;
import com.torvenix.shahe.d.core.VirtualCore;
import com.torvenix.shahe.d.ipc.VActivityManager;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.dialog.PermissionDialog;
import com.drasalia.basecommonlib.interfaces.OnCallbackListener;
import com.drasalia.basecommonlib.utils.ToastTools;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *  用作壳子或者广告或者不显示广告直接跳
 */

public abstract class BaseAdvActivity extends BamenActivity {
    /**
     * Keys shared by launch, which writes the extras, and onCreate/init, which read them back.
     */
    private static final String KEY_INTENT = "KEY_INTENT";
    private static final String KEY_USER = "KEY_USER";
    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_SKIPTIME = "KEY_SKIPTIME";
    private static final String PKG_NAME_ARGUMENT = "MODEL_ARGUMENT";
    protected String appName;
    protected String appId;
    protected int overTime;
    protected String sourceName;
    private PackageAppData appModel;
    protected int sourceType;
    protected String packageName;
    /**
     * Launch intent resolved in init. It is null before init runs or when VirtualCore has none for
     * the package, which is why every start path checks it.
     */
    Intent intent_apk;

    /**
     * Set once startApp2 has started the app, so onResume does not start it again.
     */
    boolean isStart;

    int userId;

    /**
     * Number of onResume calls. The first is the initial display, so only later resumes, such as
     * after returning from settings, retry a start.
     */
    int count;

    /**
     * Subscription for the delayed init, kept so onDestroy can dispose it.
     */
    private Disposable skipTimer;

    public static void launch(Context context, String packageName, int userId, int position, Class<?> adClass, Bundle extras, int advTime) {
        try {
            Log.i("TAGlaunchAppNoAd", "launchAppNoAd:000");
            // Nothing is started when VirtualCore returns no launch intent for the package and
            // user. Any exception is only printed.
            Intent launchIntent = VirtualCore.get().getLaunchIntent(packageName, userId);//获取App的启动Intent
            if (launchIntent != null) {
                Intent intent = new Intent(context, adClass);
                intent.putExtra(PKG_NAME_ARGUMENT, packageName);
                // NEW_TASK allows starting from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(KEY_INTENT, launchIntent);
                intent.putExtra(KEY_USER, userId);
                intent.putExtra(KEY_SKIPTIME, advTime);
                intent.putExtra(KEY_POSITION, position);
                // Extras are added last, so a key in them such as KEY_SKIPTIME overrides the value
                // set above.
                if (extras != null) {
                    intent.putExtras(extras);
                }

                Log.i("TAGlaunch", "launch: shahe launch packageName = " +packageName);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the base onCreate calls initView, which may use these
        // fields. Defaults are sourceType -1 and overTime 1.
        sourceType = getIntent().getIntExtra("adv_sourceType", -1);
        overTime = getIntent().getIntExtra("adv_overTime", 1);
        sourceName = getIntent().getStringExtra("adv_sourceName");
        packageName = getIntent().getStringExtra(PKG_NAME_ARGUMENT);
        appName = getIntent().getStringExtra("appName");
        appId = getIntent().getStringExtra("appId");
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        isStart = false;
        // A delay of 0 calls init at once. With 3, Flowable.timer emits once after 3 seconds on
        // the main thread, and init runs then.
        int skipTime = getIntent().getIntExtra(KEY_SKIPTIME, 0);
        if (skipTime == 0) {
            init();
        } else {
            skipTimer = Flowable.timer(skipTime, TimeUnit.SECONDS)
                    .onBackpressureBuffer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(time -> {
                        init();
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        count++;
        // For example, the first resume leaves count at 1 and starts nothing. After returning from
        // overlay settings, count is 2, so the app starts if it has not already.
        if (!isStart) {
            if (intent_apk != null) {
                if (count > 1) {
                    startApp(intent_apk, userId);
                }
            }
        }
    }

    protected void init() {
        // Defaults to -1 when the extra is missing.
        userId = getIntent().getIntExtra(KEY_USER, -1);
        // When no stored data exists, init does not start the app itself; the dialog and resume
        // paths can still do so.
        appModel = PackageAppDataStorage.get().acquire(packageName,this);
        getIntent().getStringExtra("apkpath");
        intent_apk = VirtualCore.get().getLaunchIntent(packageName, userId);
        if (intent_apk != null) {
            // The resolved intent is written back into this activity's own intent under
            // KEY_INTENT.
            getIntent().putExtra(KEY_INTENT, intent_apk);
            // Registers mUiCallback so this shell closes when the app opens or fails to open.
            VirtualCore.get().setUiCallback(intent_apk, mUiCallback);
        }
        if (appModel != null) {
            startApp2(intent_apk, userId);
        }
    }

    /**
     * 检查弹框弹窗权限
     */
    public boolean isOverDraw() {
        // Returns true only when overlay permission is granted. Otherwise it shows a dialog whose
        // confirm opens this package's overlay settings with request code 10, and it returns
        // false.
        if (!Settings.canDrawOverlays(this)) {
            showDialog(new OnCallbackListener() {
                @Override
                public void onResult(String data) {
                    //启动Activity让用户授权
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 10);
                }
            });
        } else {
            return true;
        }
        return false;
    }

    /**
     * 提示弹窗
     *
     * @param onCallbackListener 确认后的回调
     */
    private void showDialog(String countString, OnCallbackListener onCallbackListener) {
        // Cancel still starts the app if an intent exists; confirm passes "" to the callback. Both
        // close the dialog.
        final PermissionDialog permissionDialog = new PermissionDialog(this, true, countString);
        permissionDialog.show();
        permissionDialog.getBtnCancel().setOnClickListener(v -> {
            if (intent_apk != null) {
                startApp(intent_apk, userId);
            }
            permissionDialog.dismiss();
        });
        permissionDialog.getBtnConfirm().setOnClickListener(v -> {
            onCallbackListener.onResult("");
            permissionDialog.dismiss();
        });
    }

    /**
     * 提示弹窗
     *
     * @param onCallbackListener 确认后的回调
     */
    private void showDialog(OnCallbackListener onCallbackListener) {
        // Same handling as the other showDialog, with a fixed message naming the app.
        final PermissionDialog permissionDialog = new PermissionDialog(this, true,
                "您还未开启" + BmConstant.APP_NAME + "悬浮球权限，为了更好的MOD管理器使用体验，请确认开启");
        permissionDialog.show();
        permissionDialog.getBtnCancel().setOnClickListener(v -> {
            if (intent_apk != null) {
                startApp(intent_apk, userId);
            }
            permissionDialog.dismiss();
        });
        permissionDialog.getBtnConfirm().setOnClickListener(v -> {
            onCallbackListener.onResult("");
            permissionDialog.dismiss();
        });
    }
    /**
     * 小米检测权限
     */
    public void requestMIPermission() {
        // With permission granted the app starts at once; otherwise confirming the dialog opens
        // the settings screen from MIDevierUtil.
        boolean isPermission = MIDevierUtil.isFloatWindowOpAllowed(this);
        if (isPermission) {
            if (intent_apk != null) {
                startApp(intent_apk, userId);
            }
        } else {
            showDialog(countString -> MIDevierUtil.openSetting(this));
        }
    }

    private void toVivoPermission() {
        // Any exception while starting the com.iqoo.secure screen falls back to the app details
        // screen, and a failure there is ignored.
        boolean isPermission = MIDevierUtil.isFloatWindowOpAllowed(this);
        if (isPermission) {
            if (intent_apk != null) {
                startApp(intent_apk, userId);
            }
        } else {
            showDialog(countString -> {
                try {
                    PackageManager pm = getPackageManager();
                    Intent intent = pm.getLaunchIntentForPackage("com.iqoo.secure");
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        toOtherRomPermission();
                    } catch (Exception e1) {

                    }
                }
            });
        }
    }

    /**
     * 其他厂商系统打开对应权限界面
     */
    private void toOtherRomPermission() {
        try {
            Intent appIntent = new Intent();
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9 and above use the standard app details screen. Lower levels use the legacy
            // InstalledAppDetails screen. Any failure to start either one is swallowed.
            if (Build.VERSION.SDK_INT >= 9) {
                appIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                appIntent.setAction(Intent.ACTION_VIEW);
                appIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                appIntent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
            }
            startActivity(appIntent);
        } catch (Exception e) {

        }
    }

    public void requestMeizuPermission() {

        // Starts the app when permission is granted; otherwise confirming the dialog asks
        // MeiZuDevierUtil to apply for it.
        boolean isPermission = MeiZuDevierUtil.checkFloatWindowPermission(this);
        if (isPermission) {
            if (intent_apk != null) {
                startApp(intent_apk, userId);
            }
        } else {
            showDialog(countString -> MeiZuDevierUtil.applyPermission(this));
        }
    }


    private void startApp(Intent intent_apk, int userId) {
        // Starting needs storage permission. Without it, an app settings dialog with request code
        // 125 is shown instead, and onActivityResult handles its return.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startApp2(intent_apk, userId);
        } else {
            new AppSettingsDialog.Builder(this).setRationale("如果没有存储权限，将无法使用悬浮球功能，请打开设置界面修改权限。")
                    .setTitle("权限要求")
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.no)).setRequestCode(125) //请求码
                    .build()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the settings dialog returns with RESULT_CANCELED, the app is still started.
        if (requestCode == 125 && resultCode == RESULT_CANCELED && intent_apk != null) {
            startApp2(intent_apk, userId);
        }
    }

    @SuppressLint("CheckResult")
    private void startApp2(Intent intent_apk, int userId) {
        // The block runs through the deferred manager, off the caller. Both the sleep and the
        // virtual start happen inside it.
        VUiKit.defer().when(() -> {
            Long startTime = System.currentTimeMillis();
            // preOpt is skipped for fastOpen apps and where no model was stored, and a failing
            // preOpt is only printed; the launch goes ahead either way.
            if (appModel != null && !appModel.fastOpen) {
                try {
                    VirtualCore.get().preOpt(appModel.packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 至少等待500毫秒再启动
            Long pastTime = System.currentTimeMillis() - startTime;
            // For example, if preOpt took 120 ms the block sleeps 380 ms; if it took 700 ms it
            // does not sleep.
            if (pastTime < 500) {
                try {
                    Thread.sleep(500 - pastTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //发射intent
            intent_apk.putExtra("packageName1",getPackageName());
            VActivityManager.get().startActivity(intent_apk, userId);

            // Set before finish so a later onResume cannot start the app again.
            isStart = true;
            finish();
        });

    }

    /**
     * Both outcomes close the shell; a failure also shows a toast.
     */
    private final VirtualCore.UiCallback mUiCallback = new VirtualCore.UiCallback() {
        @Override
        public void onAppOpened(String packageName, int userId) throws RemoteException {
            ALog.i("打开APP回调，关闭当前页面");
            ALog.i("打开成功" + packageName + "===" + userId);
            finish();
        }

        @Override
        public void onOpenFailed(String packageName, int userId) throws RemoteException {
            ToastTools.showToast("打开失败，关闭当前页面");
            ALog.i("打开失败" + packageName + "===" + userId);
            finish();
        }
    };

    @Subscribe
    public void finishEvent(FinishInfo finishInfo) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate; a closed shell starts no app after its skip time.
        EventBus.getDefault().unregister(this);
        if (skipTimer != null) {
            skipTimer.dispose();
        }
        super.onDestroy();
    }

}
