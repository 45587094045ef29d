/*
 * An OkHttp Dns that asks the system resolver first and remembers each host's last successful
 * answer in a shared map. When a later lookup throws UnknownHostException, the remembered
 * addresses are returned instead. Only a host never resolved before still fails.
 */
package com.zalrezo.ddy.net.utils;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * The file store's DNS: the system resolver, with the last good answer for a host kept, so that a
 * lookup that fails afterwards (a network switch) still gives the addresses it had.
 */
public final class OkHttpDns implements Dns {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile OkHttpDns instance;

    private final Map<String, List<InetAddress>> lastGood = new ConcurrentHashMap<>();

    private OkHttpDns() {
    }

    /** The context is not needed by the system resolver; the one instance serves every client. */
    public static OkHttpDns getInstance(Context context) {
        if (instance == null) {
            synchronized (OkHttpDns.class) {
                if (instance == null) {
                    instance = new OkHttpDns();
                }
            }
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
            // Cached as a separate copy from the list handed back, and replaced on every
            // successful lookup.
            lastGood.put(hostname, new ArrayList<>(addresses));
            return addresses;
        } catch (UnknownHostException e) {
            List<InetAddress> known = lastGood.get(hostname);
            if (known != null && !known.isEmpty()) {
                // A fresh copy on each fallback, so callers never share the cached list.
                return new ArrayList<>(known);
            }
            throw e;
        }
    }
}
