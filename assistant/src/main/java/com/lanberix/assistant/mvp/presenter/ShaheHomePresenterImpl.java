/*
 * Runs the sandbox home screen: it loads the apps installed in the virtual container, installs new
 * ones from a local package file, pre-optimizes them and removes them, pushing each result to the
 * view. addApp does the install check and repository add in a deferred background step and records
 * the outcome in the isError field. Its follow-up step reads that field, acquires the
 * PackageAppData, shows it as loading and hands it to handleOptApp, whose completion clears the
 * loading flag and refreshes that launcher item. Network-backed data (scripts, banner, tools) goes
 * through the model and the base class's execution helper. mView must be a Fragment for
 * getActivity to work.
 */
package com.lanberix.assistant.mvp.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bamen.bean.AppData;
import com.bamen.bean.MultiplePackageAppData;
import com.bamen.bean.PackageAppData;
import com.bamen.interfaces.VUiKit;
import com.bamen.utils.PackageAppDataStorage;
import com.example.arouter.log.ALog;
import com.lanberix.assistant.mvp.contract.ShaheHomeContract;
import com.lanberix.assistant.mvp.model.ShaheHomeModel;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.lanberix.assistant.sandbox.utils.AppRepository;
import com.lanberix.assistant.sandbox.utils.MODInstalledAppUtils;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.torvenix.shahe.GmsSupport;
import com.torvenix.shahe.d.core.VirtualCore;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.dialog.DialogUtils;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.utils.BMToast;
import com.drasalia.basecommonlib.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import jonathanfinerty.once.Once;

public class ShaheHomePresenterImpl extends BamenPresenter<ShaheHomeContract.View> implements ShaheHomeContract.Presenter {
    private final AppRepository mRepo;
    /**
     * Written by the background step of addApp and read by its then step; it is one instance
     * field, not a per-call value.
     */
    private boolean isError;
    private ShaheHomeContract.Model model;

    {
        model = new ShaheHomeModel();
    }

    /**
     * Casts mView to Fragment, so a view that is not a Fragment throws ClassCastException here,
     * and a detached fragment yields null.
     */
    private FragmentActivity getActivity() {
        return ((Fragment) mView).getActivity();
    }

    /**
     * The context is only used to build the repository; the view is attached separately through
     * the base presenter.
     */
    public ShaheHomePresenterImpl(FragmentActivity context) {
        super();
        mRepo = new AppRepository(context);
    }


    @Override
    public void start() {
        // The app list is requested first; the two Once flags below are only marked here, and
        // nothing in this method shows a guide or a GMS prompt.
        dataChanged();
        if (!Once.beenDone("Should show add app guide")) {
            Once.markDone("Should show add app guide");
        }
        // The GMS flag is marked only when a Google framework exists outside the sandbox, so on
        // devices without one it stays unset.
        if (!Once.beenDone("va.extra.ASK_INSTALL_GMS") && GmsSupport.isOutsideGoogleFrameworkExist()) {
            Once.markDone("va.extra.ASK_INSTALL_GMS");
        }
    }

    @Override
    public void dataChanged() {
        // The list arrives asynchronously and goes to loadFinish; a failure is only logged, so the
        // view gets no callback in that case.
        mRepo.getShaheApps().done(result -> {
            ALog.i("", "dataChanged  mRepo.getShaheApps().done result.size==" + result.size());
            mView.loadFinish(result);
        }).fail(onFail ->
                ALog.i("TestLog", "dataChanged  mRepo.getShaheApps().done onFail.result==" + onFail.getMessage()));
    }

    public void addQQAndWx() {
        // WeChat is currently never added automatically
        boolean needWxWindow = false;
        // Runs only until the QQ init state is stored, which addApp does after QQ is added
        // successfully.
        if (!SPUtils.isInitAddQq()) {
            ShaheUtils.getAppList(new ShaheUtils.onAppListener() {
                @Override
                public void onApp(List<AppInfo> appList) {
                    // count is both the number of apps queued and the index passed to addApp, so
                    // the first match goes to position 0 and the second to position 1.
                    int count = 0;
                    for (AppInfo tmp : appList) {
                        // Both package name and display label must match, so a QQ entry whose
                        // label is not exactly "QQ" is skipped.
                        if (tmp.getPackageName().equals("com.tencent.mobileqq") && tmp.getName().toString().equals("QQ")) {
                            AppInfoLite appInfoLite = new AppInfoLite("com.tencent.mobileqq", tmp.path, "QQ", false);
                            addApp(null, appInfoLite, count);
                            count++;
                        } else if (needWxWindow && tmp.getPackageName().equals("com.tencent.mm") && tmp.getName().toString().equals("微信")) {
                            AppInfoLite appInfoLite = new AppInfoLite("com.tencent.mm", tmp.path, "微信", false);
                            addApp(null, appInfoLite, count);
                            count++;
                        }
                        // With WeChat disabled this limit of two is reached only if two matching
                        // QQ entries are listed.
                        if (count == 2) {
                            break;
                        }
                    }
                }
            });
        }
    }


    @Override
    public void addApp(final AppInfo item, final AppInfoLite appInfoLite, final int index) {
        VUiKit.defer().when(() -> {
            // An app already installed in the container for user 0 only dismisses the dialog;
            // isError is left untouched, so the then step acts on whatever value the field already
            // holds.
            if (VirtualCore.get().getInstalledAppInfo(appInfoLite.packageName, 0) != null) {
                DialogUtils.onDismiss();
                return;
            }

            // Installing requires a non-empty package name and an existing file at the given path;
            // otherwise the add counts as an error.
            if (!TextUtils.isEmpty(appInfoLite.packageName) && new File(appInfoLite.path).exists()) {
                if (!mRepo.addShaheApp(appInfoLite).isSuccess) {
                    isError = true;
                    DialogUtils.onDismiss();
                    mView.errorInstallApp(appInfoLite);
                } else {
                    isError = false;
                }
            } else {
                isError = true;
                DialogUtils.onDismiss();
            }
        }).then((Void) -> {
            // A null item tells the view that nothing was added.
            if (isError) {
                mView.addAppToLauncher(null);
                return;
            }
            // A null result from the storage is also reported to the view as null, and the
            // progress dialog is closed.
            final PackageAppData data = PackageAppDataStorage.get().acquire(appInfoLite.packageName, getActivity());
            if (data == null) {
                mView.addAppToLauncher(null);
                DialogUtils.onDismiss();
            } else {
                // The app name is what gets stored through setStrIcon.
                data.setStrIcon(appInfoLite.appName);
                // The item stays in the loading state until handleOptApp's done step clears it.
                data.isLoading = true;
                mView.addAppToLauncher(data);
                handleOptApp(data, appInfoLite.packageName, true, index);
                // Recording the QQ or WeChat add is what stops addQQAndWx from adding it again.
                if (appInfoLite.packageName.equals("com.tencent.mobileqq")) {
                    SPUtils.addInitQqState();
                } else if (appInfoLite.packageName.equals("com.tencent.mm")) {
                    SPUtils.addInitWxState();
                }
            }
        });
    }

    /**
     * Pads the background work to at least 1500 ms so the loading state stays visible. For
     * example, if preOpt takes 400 ms, the thread sleeps a further 1100 ms. An IOException from
     * preOpt is only printed, and the done step still runs.
     */
    private void handleOptApp(AppData data, String packageName, boolean isFirst, int index) {
        VUiKit.defer().when(() -> {
            long time = System.currentTimeMillis();
            if (isFirst) {
                try {
                    VirtualCore.get().preOpt(packageName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long delta = System.currentTimeMillis() - time;
            if (delta < 1500L) {
                try {
                    Thread.sleep(1500L - delta);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).done((res) -> {
            // Only PackageAppData carries these flags; other AppData is refreshed unchanged.
            if (data instanceof PackageAppData) {
                PackageAppData appData = (PackageAppData) data;
                appData.isLoading = false;
                appData.isFirstOpen = true;
            }
            mView.refreshLauncherItem(data, packageName, index);
        });
    }

    @Override
    public void deleteApp(AppData data) {
        try {
            boolean result;
            // A PackageAppData is removed for user 0; any other AppData is cast to
            // MultiplePackageAppData and removed for its own userId.
            if (data instanceof PackageAppData) {
                result = mRepo.removeShaheApp(((PackageAppData) data).packageName, 0);
            } else {
                result = mRepo.removeShaheApp(((MultiplePackageAppData) data).appInfo.packageName,
                        ((MultiplePackageAppData) data).userId);
            }
            // The mod app list is refreshed after every removal attempt, whether it succeeded or
            // not.
            MODInstalledAppUtils.getModApps(getActivity());
            // The launcher item is removed only when the repository reports success; otherwise a
            // toast saying sandbox data deletion failed is posted to the UI thread.
            if (mView != null && result) {
                mView.removeAppToLauncher(data);
            } else {
                getActivity().runOnUiThread(() -> BMToast.show(getActivity(), "沙盒数据删除失败"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getLocalGameScript(Map<String, Object> params) {
        // params goes to the model unchanged, and the result reaches the view through the base
        // execution helper.
        execution(model.getLocalGameScript(params), object -> {
            mView.setLocalGameScript(object);
        });
    }

    @Override
    public void getBannerData() {
        execution(model.getBannerData("sandbox_banner_img"), object -> {
            mView.setBanner(object);
        });
    }


    @Override
    public void getApplicationTool(Map<String, Object> params) {
        execution(model.getApplicationTool(params), object -> {
            mView.setApplicationTool(object);
        });
    }
}
