/*
 * Keeps one map from app id to AppInfo, shared by every static method. pushAppInfo changes only
 * memory. updateAppStatus writes the whole map to the file as one serialized list, replacing the
 * old file. init must run first; until then the file is unset and nothing is saved. The delete and
 * restart paths first stop the download through BMDownloadManager, then delete the package file,
 * then save.
 */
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

    /**
     * Keys are the app id cast to int, which keeps its low 32 bits, so 4294967297 and 1 share one
     * key. The concurrent map lets callers read it without the class lock.
     */
    private static final ConcurrentHashMap<Integer, AppInfo> cache = new ConcurrentHashMap<>();
    /**
     * Null until init runs; updateAppStatus checks it before writing.
     */
    private static File cacheFile;

    /** The folder of the app's ACache, where what is kept about a game is found by its package name. */
    public static String strACachePath;

    /** Loads the saved records. */
    public static synchronized void init(Context context) {
        // The map is cleared first, so calling init again drops any record that is not in the
        // file.
        cache.clear();
        cacheFile = new File(context.getFilesDir(), FILE_NAME);
        strACachePath = new File(context.getCacheDir(), "ACache").getAbsolutePath();
        if (!cacheFile.exists()) {
            return;
        }
        // The file holds the List<AppInfo> that updateAppStatus writes. If reading or casting
        // fails, the stack trace is printed and records loaded before the failure stay in memory.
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
        // Returns the live map, not a copy, so changes made through it are seen by every other
        // method.
        return cache;
    }

    /** Puts the record in memory, in place of the one with the same app id. */
    public static void pushAppInfo(AppInfo info) {
        if (info == null) {
            return;
        }
        // An older record under the same key is replaced; nothing is written to the file here.
        cache.put((int) info.getAppid(), info);
    }

    /** Saves the records, so that this record's status is kept. */
    public static synchronized void updateAppStatus(AppInfo info) {
        // Before init nothing is saved, and the call returns quietly.
        if (cacheFile == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile))) {
            // The values are copied into an ArrayList so the file holds a List, the form init
            // reads back. The file is rewritten whole on every call, and synchronized keeps two
            // saves from writing it at once.
            out.writeObject(new ArrayList<>(cache.values()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isContainId(long appId) {
        // The id is cast to int the same way the keys are.
        return cache.containsKey((int) appId);
    }

    public static AppInfo getAppInfoById(long appId) {
        return cache.get((int) appId);
    }

    /** Drops the record: its download stops and its package file is deleted. */
    public static void deleteDownloadInfo(AppInfo info) {
        if (info == null) {
            return;
        }
        // The download is stopped before the record is removed and its file deleted; the save that
        // follows writes the map without this record.
        com.torvenix.downframework.manage.BMDownloadManager.stop(info);
        cache.remove((int) info.getAppid());
        deleteFile(info);
        updateAppStatus(info);
    }

    /** Resets the record for a new download: its download stops and its package file is deleted. */
    public static void restartDownloadInfo(AppInfo info) {
        if (info == null) {
            return;
        }
        com.torvenix.downframework.manage.BMDownloadManager.stop(info);
        deleteFile(info);
        // Progress and the fake-download value go to 0 and the state to -1, not the 0 that
        // updateAppInfoDownStatus sets. The record is then pushed back and saved.
        info.setProgress(0);
        info.setFakeDownload(0);
        info.setState(-1);
        pushAppInfo(info);
        updateAppStatus(info);
    }

    /** Marks the record as waiting to download and keeps it; returns it (null for null). */
    public static AppInfo updateAppInfoDownStatus(AppInfo info) {
        if (info == null) {
            return null;
        }
        // State 0 is set on the caller's own object, which then becomes the record in memory and
        // in the file.
        info.setState(0);
        pushAppInfo(info);
        updateAppStatus(info);
        return info;
    }

    private static void deleteFile(AppInfo info) {
        // A null path deletes nothing. The result of delete is ignored, so a file that is already
        // gone is not an error.
        if (info.getApksavedpath() != null) {
            new File(info.getApksavedpath()).delete();
        }
    }
}
