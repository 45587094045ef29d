package com.torvenix.downframework.data;

import android.content.Context;

import com.drasalia.downframework.data.entity.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download records of apps, by app id, kept in memory and saved to a file in the app's files
 * folder so that they outlive the process. init loads them at process start.
 */
public class AppCache {

    private static final String FILE_NAME = "app_download_cache";

    private static final ConcurrentHashMap<Integer, AppInfo> cache = new ConcurrentHashMap<>();
    private static File cacheFile;

    /** Loads the saved records. */
    public static synchronized void init(Context context) {
        cache.clear();
        cacheFile = new File(context.getFilesDir(), FILE_NAME);
        if (!cacheFile.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile))) {
            @SuppressWarnings("unchecked")
            List<AppInfo> saved = (List<AppInfo>) in.readObject();
            for (AppInfo info : saved) {
                cache.put((int) info.getAppid(), info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<Integer, AppInfo> getCache() {
        return cache;
    }

    /** Puts the record in memory, in place of the one with the same app id. */
    public static void pushAppInfo(AppInfo info) {
        if (info == null) {
            return;
        }
        cache.put((int) info.getAppid(), info);
    }

    /** Saves the records, so that this record's status is kept. */
    public static synchronized void updateAppStatus(AppInfo info) {
        if (cacheFile == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile))) {
            out.writeObject(new ArrayList<>(cache.values()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
