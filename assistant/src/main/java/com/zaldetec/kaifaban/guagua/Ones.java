/*
 * Holds the script engine's state in static fields that any thread can read; only connected is
 * volatile, so only it is sure to show another thread's latest write. The main-thread handler is
 * the one place here that changes state in answer to a message.
 */
package com.zaldetec.kaifaban.guagua;

import android.content.Context;
import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.angel.nrzs.R;

/** Shared state of the script engine. */
public class Ones {

    /** The engine's folder on the external storage: project files (工程文件), user options, logs. */
    public static String sdFilePath = Environment.getExternalStorageDirectory().getPath() + "/guagua";

    /** Where the scripts that run are kept (their project files under 工程文件). */
    public static String scriptRootPath = sdFilePath;
    /** The project (工程) of the script that runs. */
    public static String gcName = "";
    /** True while a script of the developer's own (under sdFilePath) is the one that runs. */
    public static boolean createScript;
    /** True while the script runs for its developer (user "admin"), not for a user. */
    public static boolean isAdmin;
    /**
     * Null until assigned; Util.toastMsg shows its toasts with this context.
     */
    public static Context context;
    /** The device's screen size in pixels. */
    public static int devWidth;
    /**
     * Both stay 0 until assigned.
     */
    public static int devHeight;

    /** The engine's messages: R.string.guagua_main_touser hands the script from the admin to the user. */
    public static final Handler msgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only a message whose arg1 equals that string resource id drops admin mode; every
            // other message is ignored.
            if (msg.arg1 == R.string.guagua_main_touser) {
                isAdmin = false;
            }
        }
    };
    /** The screen the engine asks permissions from. */
    public static Activity activity;

    /** The game the engine runs a script in: its name, package, the script's title, and whether that script is loaded. */
    public static String appName;
    public static String packageName;
    public static String scriptTitle;
    public static boolean scriptLoad;
    /** True while the engine is connected to the game it runs a script in. */
    public static volatile boolean connected;

    /**
     * Reads the volatile flag, so a caller on any thread sees the latest value set.
     */
    public static boolean isConnected() {
        return connected;
    }
}
