/*
 * Writes a ZIP archive by walking the source recursively through add, which names each entry by
 * its path starting at the source's own name. The output stream opens before anything is added, so
 * dst is created or truncated even when adding later fails.
 */
package com.nortetec.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    private ZipUtils() {
    }

    /** Zips one file (under its own name) or a folder's files into dst; false when src is missing or writing fails. */
    public static boolean zipFile(String src, String dst) {
        File source = new File(src);
        if (!source.exists()) {
            return false;
        }
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dst))) {
            // Zipping folder "logs" holding a.txt and sub/b.txt gives the entries "logs/a.txt" and
            // "logs/sub/b.txt".
            add(zos, source, source.getName());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void add(ZipOutputStream zos, File f, String name) throws IOException {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            // An unreadable folder lists as null and is skipped; empty folders add no entry.
            if (children != null) {
                for (File child : children) {
                    add(zos, child, name + "/" + child.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                zos.write(buf, 0, n);
            }
        }
        zos.closeEntry();
    }
}
