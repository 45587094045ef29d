/*
 * File helpers for rotating logs. findOldLogFile picks the file to remove once a folder holds too
 * many, deleteFile removes it, and getSuffix finds the ending of the newest file that shares a
 * log's name.
 */
package elvetia.gamebox;

import java.io.File;

/** The SDK's log files: a log is written as its path plus a suffix; old ones are removed. */
public final class FileUtils2 {
    /** How many log files a log folder keeps before the oldest is removed. */
    static final int MAX_LOG_FILES = 3;

    private FileUtils2() {
    }

    /** The name of the oldest file in the folder when it holds more than {@link #MAX_LOG_FILES}, else null. */
    public static String findOldLogFile(String dirPath) {
        // Only regular files count; a null path or a folder that cannot be listed yields null.
        File[] files = dirPath == null ? null : new File(dirPath).listFiles(File::isFile);
        if (files == null || files.length <= MAX_LOG_FILES) {
            return null;
        }
        File oldest = files[0];
        for (File f : files) {
            if (f.lastModified() < oldest.lastModified()) {
                oldest = f;
            }
        }
        // Only the name comes back, so the caller must join it with the folder path before
        // deleting.
        return oldest.getName();
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        // False for folders, for missing files, or when the delete fails.
        return f.isFile() && f.delete();
    }

    /**
     * The suffix of the newest file whose name starts with the path's name (the rest of its name),
     * "" when the path itself is the newest such file or none exists.
     */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        File base = new File(path);
        File dir = base.getParentFile();
        File[] files = dir == null ? null : dir.listFiles(f -> f.isFile() && f.getName().startsWith(base.getName()));
        if (files == null || files.length == 0) {
            return "";
        }
        File newest = files[0];
        for (File f : files) {
            if (f.lastModified() > newest.lastModified()) {
                newest = f;
            }
        }
        // For the path logs/app.log with files app.log and app.log.1, a newer app.log.1 gives
        // ".1".
        return newest.getName().substring(base.getName().length());
    }
}
