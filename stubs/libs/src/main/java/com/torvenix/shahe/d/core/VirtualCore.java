// Stand-in for the app-sandbox engine's VirtualCore (a host program, not rebuilt here).
// Members are only those the project's code calls. Nothing is ever installed in the sandbox, so
// queries answer "nothing there" and an open request is reported as failed.
package com.torvenix.shahe.d.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.IOException;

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

    /** No sandbox to start: does nothing. */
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

    /** No app is installed in the sandbox: there is never a launch intent. */
    public Intent getLaunchIntent(String packageName, int userId) {
        return null;
    }

    /**
     * No sandboxed app can be opened, so the callback is told at once (on the main thread) that
     * opening failed.
     */
    public void setUiCallback(Intent intent, final UiCallback callback) {
        if (callback == null) {
            return;
        }
        final String packageName = intent == null ? null
                : intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callback.onOpenFailed(packageName, 0);
            } catch (RemoteException ignored) {
            }
        });
    }

    /** Nothing to optimise. */
    public void preOpt(String packageName) throws IOException {
    }

    public void killAllApps() {
    }

    /** No app is installed in the sandbox. */
    public Object getInstalledAppInfo(String packageName, int flags) {
        return null;
    }

    /** The package names of the apps installed in the sandbox: none. */
    public java.util.List<String> getInstalledPackageNames() {
        return java.util.Collections.emptyList();
    }

    /** Nothing can be installed without the engine: reports failure. */
    public boolean installPackage(String apkPath, int flags) {
        return false;
    }

    /** Nothing is installed, so nothing is removed. */
    public boolean uninstallPackage(String packageName) {
        return false;
    }
}
