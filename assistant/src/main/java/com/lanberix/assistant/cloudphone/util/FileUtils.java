/*
 * Formats byte counts for display, reads a file's length and lists a folder sorted for browsing.
 * Each method returns an empty or zero result instead of throwing on null or unreadable input.
 */
package com.lanberix.assistant.cloudphone.util;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Local files for the file screens: sizes for people, lengths and folder listings. */
public class FileUtils {

    private FileUtils() {
    }

    /** 1536 gives "1.5 KB"; units go up to TB. */
    public static String getReadableFileSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The unit index is floor(log base 1024 of size), capped at TB: for 1536 the log is 1.058,
        // so the index is 1 and 1536 / 1024 gives 1.5 KB.
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    public static long getFileLength(File file) {
        return file == null || !file.isFile() ? 0 : file.length();
    }

    /** The folder's entries that pass the filter, folders first, each group by name. */
    public static List<File> getFileListByDirPath(String path, FileFilter filter) {
        List<File> list = new ArrayList<>();
        if (path == null) return list;
        File[] files = new File(path).listFiles(filter);
        // listFiles gives null when the path isn't a readable folder; that case becomes an empty
        // list.
        if (files == null) return list;
        list.addAll(Arrays.asList(files));
        Collections.sort(list, (a, b) -> a.isDirectory() == b.isDirectory()
                ? a.getName().compareToIgnoreCase(b.getName()) : (a.isDirectory() ? -1 : 1));
        return list;
    }
}
