/*
 * Fixes the downloads folder, checks that a saved path is an existing file, and formats byte
 * counts as megabyte text.
 */
package com.torvenix.downframework.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

/** Where downloaded packages are saved, and the sizes the download rows show. */
public class FileUtil {

    /** The folder of downloaded packages, ending with a separator. */
    public static final String SAVED_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/bamen/download/";

    /**
     * False for null, empty, missing or directory paths.
     */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Bytes as megabytes with one decimal, e.g. 1572864 → "1.5M"; nothing → "0M". */
    public static String byteToM(long bytes) {
        if (bytes <= 0) {
            return "0M";
        }
        // DecimalFormat rounds half-even: 2359296 bytes is 2.25, shown "2.2M".
        return new DecimalFormat("0.0").format(bytes / 1048576.0) + "M";
    }
}
