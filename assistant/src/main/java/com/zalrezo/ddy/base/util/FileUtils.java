package com.zalrezo.ddy.base.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) return false;
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /** The folder part of a path, with its trailing separator ("" when there is none). */
    public static String getDirName(String filePath) {
        if (filePath == null) return "";
        int last = filePath.lastIndexOf(File.separator);
        return last == -1 ? "" : filePath.substring(0, last + 1);
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /** The file's length in bytes, or -1 when there is no such file. */
    public static long getFileLength(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        return file != null && file.isFile() ? file.length() : -1;
    }

    public static boolean delete(File file) {
        return file != null && file.delete();
    }

    public static boolean delete(String filePath) {
        return filePath != null && new File(filePath).delete();
    }
}
