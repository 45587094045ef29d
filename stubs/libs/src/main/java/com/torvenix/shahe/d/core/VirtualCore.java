// Stand-in for the app-sandbox engine's VirtualCore (a host program, not rebuilt here).
// Members are only those the project's code calls. It keeps in memory what the app installs into it
// and removes from it, so the lists read back what was added; it runs no app: an app it holds is
// told opened when VActivityManager starts it, any other open request is reported as failed.
package com.torvenix.shahe.d.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torvenix.shahe.d.remote.InstallResult;
import com.torvenix.shahe.d.remote.InstalledAppInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VirtualCore {

    /** Process-type callbacks handed to {@link #initialize}. */
    public interface VirtualInitializer {
        void onMainProcess();

        void onVirtualProcess();

        void onServerProcess();
    }

    /** Told when a sandboxed app opened or failed to open. */
    public interface UiCallback {
        void onAppOpened(String packageName, int userId) throws RemoteException;

        void onOpenFailed(String packageName, int userId) throws RemoteException;
    }

    /** Delegate handed to {@link #setComponentDelegate}; the stand-in never calls it. */
    public interface ComponentDelegate {
    }

    /** Delegate handed to {@link #setPhoneInfoDelegate}; the stand-in never calls it. */
    public interface PhoneInfoDelegate {
    }

    /** Delegate handed to {@link #setTaskDescriptionDelegate}; the stand-in never calls it. */
    public interface TaskDescriptionDelegate {
    }

    /** Listener handed to {@link #setAppRequestListener}; the stand-in never calls it. */
    public interface AppRequestListener {
    }

    private static final VirtualCore INSTANCE = new VirtualCore();

    private VirtualCore() {
    }

    public static VirtualCore get() {
        return INSTANCE;
    }

    /** Nothing to start in the stand-in. */
    public void startup(Context context) {
    }

    /**
     * Without the sandbox engine there are no virtual or server processes: every process of the
     * app is a plain app process, so only the main-process callback runs.
     */
    public void initialize(VirtualInitializer initializer) {
        if (initializer != null) {
            initializer.onMainProcess();
        }
    }

    public void setComponentDelegate(ComponentDelegate delegate) {
    }

    public void setPhoneInfoDelegate(PhoneInfoDelegate delegate) {
    }

    public void setTaskDescriptionDelegate(TaskDescriptionDelegate delegate) {
    }

    public void setAppRequestListener(AppRequestListener listener) {
    }

    public void addVisibleOutsidePackage(String packageName) {
    }

    private final Map<String, InstalledAppInfo> installed = new LinkedHashMap<>();

    private final Map<String, UiCallback> uiCallbacks = new LinkedHashMap<>();

    private final List<String> running = new ArrayList<>();

    /** The application of this process, whose package manager reads the apks. */
    private static Context context() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launch intent of an app the sandbox holds, or null. */
    public synchronized Intent getLaunchIntent(String packageName, int userId) {
        if (!installed.containsKey(packageName)) {
            return null;
        }
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
    }

    /** Keeps the callback until the app of the intent is started (VActivityManager.startActivity). */
    public synchronized void setUiCallback(Intent intent, final UiCallback callback) {
        if (callback != null && intent != null) {
            uiCallbacks.put(intent.getPackage(), callback);
        }
    }

    /**
     * Stand-in internal, for VActivityManager: starts the app when the sandbox holds it and tells
     * its callback, on the main thread, whether it opened.
     */
    public void start(Intent intent, int userId) {
        final String packageName = intent == null ? null : intent.getPackage();
        final boolean opened;
        final UiCallback callback;
        synchronized (this) {
            opened = installed.containsKey(packageName);
            if (opened && !running.contains(packageName)) {
                running.add(packageName);
            }
            callback = uiCallbacks.remove(packageName);
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (opened) {
                    callback.onAppOpened(packageName, userId);
                } else {
                    callback.onOpenFailed(packageName, userId);
                }
            } catch (RemoteException ignored) {
            }
        });
    }

    /** Fails when the sandbox does not hold the package. */
    public synchronized void preOpt(String packageName) throws IOException {
        if (!installed.containsKey(packageName)) {
            throw new IOException("not installed in the sandbox: " + packageName);
        }
    }

    public synchronized void killAllApps() {
        running.clear();
    }

    /** The app the sandbox holds under that name, or null. */
    public synchronized InstalledAppInfo getInstalledAppInfo(String packageName, int flags) {
        return installed.get(packageName);
    }

    /** The package names of the apps installed in the sandbox, in the order they came in. */
    public synchronized List<String> getInstalledPackageNames() {
        return new ArrayList<>(installed.keySet());
    }

    /**
     * Installs the apk at that path: its package is read from the apk, or from the device app
     * whose apk it is. Fails when the file is missing or holds no package.
     */
    public InstallResult installPackage(String apkPath, int flags) {
        InstallResult result = new InstallResult();
        if (apkPath == null || !new java.io.File(apkPath).exists()) {
            result.error = "no apk at " + apkPath;
            return result;
        }
        PackageManager pm = context().getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, 0);
        if (archive != null) {
            result.packageName = archive.packageName;
        } else {
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                if (info.applicationInfo != null && apkPath.equals(info.applicationInfo.sourceDir)) {
                    result.packageName = info.packageName;
                    break;
                }
            }
        }
        if (result.packageName == null) {
            result.error = "no package in " + apkPath;
            return result;
        }
        synchronized (this) {
            installed.put(result.packageName, new InstalledAppInfo(result.packageName, apkPath, flags));
        }
        result.isSuccess = true;
        return result;
    }

    /** Removes the app; false when the sandbox did not hold it. */
    public synchronized boolean uninstallPackage(String packageName) {
        running.remove(packageName);
        return installed.remove(packageName) != null;
    }
}
