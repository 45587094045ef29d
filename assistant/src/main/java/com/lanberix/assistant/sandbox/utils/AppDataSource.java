/*
 * Both lookups return a jdeferred Promise that resolves to a list of AppInfo or fails with a
 * Throwable, with no progress value; AppRepository implements it.
 */
package com.lanberix.assistant.sandbox.utils;

import android.content.Context;

import com.lanberix.assistant.sandbox.data.AppInfo;

import org.jdeferred.Promise;

import java.io.File;
import java.util.List;

/** Where the apps that can go into the sandbox come from: the device, or apk files on the storage. */
public interface AppDataSource {

    Promise<List<AppInfo>, Throwable, Void> getInstalledApps(Context context);

    Promise<List<AppInfo>, Throwable, Void> getStorageApps(Context context, File rootDir);
}
