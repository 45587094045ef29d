/*
 * Reads six Provider settings of comma-separated base URLs and exposes them two ways. As one
 * ordered, de-duplicated list, they are used for building and retrying requests. Per setting, they
 * are given as host names. Every call re-reads the settings, and nothing is cached in this class.
 */
package com.zalrezo.ddy.net.utils;

import com.torvenix.resource.Provider;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The file store's host lists, in the order they are tried: primary, backup, standby, fallback,
 * reserve and extra. Each list is a Provider setting (DDY_PRIMARY_HOSTS, DDY_BACKUP_HOSTS, ...) of
 * comma-separated base URLs such as {@code http://127.0.0.1:8090/}; the getters give their host
 * names, which OkHttpClientMethod's hostname check accepts.
 */
public final class HostWhitelist {

    /**
     * The setting keys. Their order here is the order getBaseUrls returns URLs in, and each getter
     * below reads the key at its fixed index.
     */
    static final String[] KEYS = {"DDY_PRIMARY_HOSTS", "DDY_BACKUP_HOSTS", "DDY_STANDBY_HOSTS",
            "DDY_FALLBACK_HOSTS", "DDY_RESERVE_HOSTS", "DDY_EXTRA_HOSTS"};

    private HostWhitelist() {
    }

    public static List<String> getPrimaryHosts() {
        return hostsOf(KEYS[0]);
    }

    public static List<String> getBackupHosts() {
        return hostsOf(KEYS[1]);
    }

    public static List<String> getStandbyHosts() {
        return hostsOf(KEYS[2]);
    }

    public static List<String> getFallbackHosts() {
        return hostsOf(KEYS[3]);
    }

    public static List<String> getReserveHosts() {
        return hostsOf(KEYS[4]);
    }

    public static List<String> getExtraHosts() {
        return hostsOf(KEYS[5]);
    }

    /** Every base URL of the lists, in the order they are tried (each ends with '/'). */
    public static List<String> getBaseUrls() {
        List<String> urls = new ArrayList<>();
        for (String key : KEYS) {
            for (String url : baseUrlsOf(key)) {
                // Keeps only the first occurrence, so a URL listed twice stays where it first
                // appeared; primary "a/,b/" and backup "b/,c/" give [a/, b/, c/].
                if (!urls.contains(url)) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    /** The first base URL, the one requests are made to before any retry; "" when none is set. */
    public static String getBaseUrl() {
        List<String> urls = getBaseUrls();
        return urls.isEmpty() ? "" : urls.get(0);
    }

    private static List<String> baseUrlsOf(String key) {
        String value = Provider.getProperty(key);
        // A missing or blank setting yields an empty list rather than one empty URL.
        if (value == null || value.trim().isEmpty()) {
            return Collections.emptyList();
        }
        List<String> urls = new ArrayList<>();
        for (String part : value.split(",")) {
            String url = part.trim();
            if (!url.isEmpty()) {
                // Empty pieces from doubled or trailing commas are skipped, and a missing '/' is
                // added so paths can be appended directly; " x, ,y/" gives [x/, y/].
                urls.add(url.endsWith("/") ? url : url + "/");
            }
        }
        return urls;
    }

    private static List<String> hostsOf(String key) {
        // Unlike getBaseUrls, duplicates are not removed here.
        List<String> hosts = new ArrayList<>();
        for (String url : baseUrlsOf(key)) {
            try {
                // URI.create throws IllegalArgumentException on malformed text, and getHost is
                // null when there is no authority, as in a bare "x/". Either way that entry
                // contributes no host.
                String host = URI.create(url).getHost();
                if (host != null) {
                    hosts.add(host);
                }
            } catch (IllegalArgumentException ignored) {
                // not a URL: no host from it
            }
        }
        return hosts;
    }
}
