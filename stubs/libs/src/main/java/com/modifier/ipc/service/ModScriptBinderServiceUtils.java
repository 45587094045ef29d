// Stand-in for the 64-bit companion app's script service, reached over Hermes (a host that is not
// rebuilt). It keeps the apps it is given: addModData records the package and apk path, the
// installed list answers them as JSON, clearModApp removes one, startModApp keeps the last launch.
package com.modifier.ipc.service;

import com.modifier.ipc.InstallResult;
import com.modifier.ipc.ModAppInfo;
import com.modifier.ipc.ModMessage;
import com.modifier.ipc.OnCallbackListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModScriptBinderServiceUtils {
    /** Package name to the apk path it was added from. */
    public final Map<String, String> added = new LinkedHashMap<>();
    public boolean wrPermissions = true;
    public String launched;

    public synchronized void addModData(String packageName, String path, boolean notCopyApk, OnCallbackListener<ModAppInfo> listener) {
        ModAppInfo info = new ModAppInfo();
        info.packageName = packageName;
        info.name = packageName;
        info.isSuccess = packageName != null && path != null;
        if (info.isSuccess) added.put(packageName, path);
        listener.onResult(info);
    }

    public synchronized void getInstallAppList(OnCallbackListener<String> listener) {
        StringBuilder json = new StringBuilder("[");
        for (String pkg : added.keySet()) {
            if (json.length() > 1) json.append(',');
            json.append("{\"packageName\":\"").append(pkg).append("\",\"name\":\"").append(pkg).append("\"}");
        }
        listener.onResult(json.append(']').toString());
    }

    public synchronized void clearModApp(String packageName, OnCallbackListener<InstallResult> listener) {
        InstallResult result = new InstallResult();
        result.packageName = packageName;
        result.isSuccess = added.remove(packageName) != null;
        listener.onResult(result);
    }

    public String getModIcon(String packageName) {
        return null;
    }

    public boolean hasWRPermissions() {
        return wrPermissions;
    }

    public void modBaseApkInstallLocal(String packageName) {
        launched = packageName;
    }

    public void startModApp(boolean noAds, String packageName, ModMessage modMessage) {
        launched = packageName;
    }
}
