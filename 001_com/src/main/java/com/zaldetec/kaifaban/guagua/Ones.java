package com.zaldetec.kaifaban.guagua;

import android.app.Activity;
import android.os.Environment;

/** Shared state of the script engine. */
public class Ones {

    /** The engine's folder on the external storage: project files (工程文件), user options, logs. */
    public static String sdFilePath = Environment.getExternalStorageDirectory().getPath() + "/guagua";

    /** The screen the engine asks permissions from. */
    public static Activity activity;

    /** The game the engine runs a script in: its name, package, the script's title, and whether that script is loaded. */
    public static String appName;
    public static String packageName;
    public static String scriptTitle;
    public static boolean scriptLoad;
}
