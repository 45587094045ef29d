/*
 * Reads the active network from the system ConnectivityManager through the application context. It
 * reports whether that network is connected or is mobile data, and warns with a toast when there
 * is none.
 */
package com.lanberix.assistant.cloudphone.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.example.arouter.ArouterApplcation;

/** The device's network state, read from the application's ConnectivityManager. */
public class NetWorkUtils {

    private static NetworkInfo activeNetwork() {
        Context context = ArouterApplcation.getInstance();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null comes from a missing manager or from no active network, and it makes every check
        // below false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** True when the connection in use is mobile data. */
    public static boolean isMobileData() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Tells the user when there is no network; the request goes ahead either way. */
    public static void checkNetworkState() {
        if (!isNetworkAvailable()) {
            // Toast.makeText needs a thread with a Looper, so call this from the main thread.
            Toast.makeText(ArouterApplcation.getInstance(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
