package com.yd.elvetia.gameboxlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/** Whether a network is up, and connections that go through the system's HTTP proxy when one is set. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvaialble(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens the URL, through the proxy AndroidNetProxyCompat finds for it; null when it cannot be opened. */
    public static HttpURLConnection openHttpURLConnection(Context context, String url) {
        try {
            String host = AndroidNetProxyCompat.getHost(context, url);
            int port = AndroidNetProxyCompat.getPort(context, url);
            if (!TextUtils.isEmpty(host) && port > 0) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
                return (HttpURLConnection) new URL(url).openConnection(proxy);
            }
            return (HttpURLConnection) new URL(url).openConnection();
        } catch (IOException e) {
            LogHelper.w("NetworkUtils", "cannot open " + url, e);
            return null;
        }
    }
}
