package com.zaldetec.kaifaban.guagua;

import android.os.Environment;

/** Shared state of the script engine. */
public class Ones {

    /** The engine's folder on the external storage: project files (工程文件), user options, logs. */
    public static String sdFilePath = Environment.getExternalStorageDirectory().getPath() + "/guagua";
}
