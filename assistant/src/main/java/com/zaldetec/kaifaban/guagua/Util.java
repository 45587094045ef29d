/*
 * Copies the primary ABI's native libraries out of the installed APK into a private folder,
 * raising a volatile flag while it writes, and also parses script colour strings, scales dp to
 * pixels and shows toasts.
 */
package com.zaldetec.kaifaban.guagua;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Helpers of the script engine. */
public class Util {

    /** True while updateLibsSo is writing libraries. */
    public static volatile boolean isUpdateSo = false;
    /** True while a library download is running. */
    public static volatile boolean isUpdateDown = false;

    /**
     * Releases the engine's native libraries: copies the .so files of this device's ABI from the
     * installed APK (lib/<abi>/) into the private folder "libs", those missing or of another size.
     */
    public static void updateLibsSo(Context context) {
        File libs = context.getDir("libs", Context.MODE_PRIVATE);
        // Only the first, most preferred ABI is copied; for arm64-v8a the prefix is
        // lib/arm64-v8a/.
        String prefix = "lib/" + Build.SUPPORTED_ABIS[0] + "/";
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!name.startsWith(prefix) || !name.endsWith(".so")) {
                    continue;
                }
                File target = new File(libs, name.substring(prefix.length()));
                // A missing file has length 0, so it is copied; a file of equal size is kept even
                // if its bytes differ.
                if (target.length() == entry.getSize()) {
                    continue;
                }
                isUpdateSo = true;
                try (InputStream in = apk.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            // An I/O failure on any entry ends the whole loop, so the later libraries are left as
            // they were.
            e.printStackTrace();
        } finally {
            // Runs on every exit, success or failure, so the flag does not stay raised after the
            // method returns.
            isUpdateSo = false;
        }
    }

    /** A colour written "RGB(r,g,b)" (any case, spaces allowed) or "#rrggbb". */
    public static int getColor(String color) {
        String c = color.trim();
        if (c.toUpperCase().startsWith("RGB(")) {
            // Works in any case because the prefix is always four characters: " rgb( 10, 20 ,30 )
            // " trims, cuts to " 10, 20 ,30 " and gives Color.rgb(10, 20, 30); a missing ) or
            // fewer than three parts throws.
            String[] p = c.substring(4, c.indexOf(')')).split(",");
            return Color.rgb(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        }
        return Color.parseColor(c);
    }

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Shows the text as a short toast. */
    public static void toastMsg(String msg) {
        Toast.makeText(Ones.context, msg, Toast.LENGTH_SHORT).show();
    }
}
