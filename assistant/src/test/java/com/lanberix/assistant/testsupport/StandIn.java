/*
 * Starts one StandInServer per class loader. It sets the system properties the app reads its hosts
 * from to that server's base URL. server and signallingUrl start it through url first.
 */
package com.lanberix.assistant.testsupport;

import com.lanberix.backend.StandInServer;

/**
 * The back-end stand-in for the tests: started once per Robolectric sandbox on a free port, with
 * the settings that point the app's hosts at it (the Provider keys, read as system properties).
 */
public final class StandIn {

    private static final String[] HOST_KEYS = {
            "API_DOMAIN", "API3_DOMAIN", "LAYOUT_DOMAIN", "USER_DOMAIN", "TAURUS_DOMAIN", "OSS_DOWNLOAD_IP",
            "DDY_PRIMARY_HOSTS"};

    private static StandInServer server;

    private StandIn() {
    }

    /**
     * The running stand-in (started if need be), for what a device would see outside the app (SMS
     * codes) and what only a test may do to it (set an order paid).
     */
    public static synchronized StandInServer server() {
        url();
        return server;
    }

    /** The cloud phones' WebRTC signalling endpoint of the stand-in. */
    public static String signallingUrl() {
        // Not synchronized itself, but url is, so the server exists before it is read here.
        url();
        return server.signallingUrl();
    }

    public static synchronized String url() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; an IOException at start becomes an
                // unchecked failure.
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on each call: a test of another Robolectric sandbox (another class loader) has a
        // stand-in of its own and points these JVM-wide settings at it.
        for (String key : HOST_KEYS) {
            System.setProperty(key, server.baseUrl());
        }
        // The other hosts are paths under the base URL; the storage endpoint takes the base URL
        // without its trailing slash.
        System.setProperty("IP_CONFIG", server.baseUrl() + "config/ip-config.json");
        System.setProperty("MARKETING_SERVER_HOST", server.baseUrl() + "marketing");
        System.setProperty("OBS_STORAGE_ENDPOINT", server.baseUrl().replaceAll("/$", ""));
        return server.baseUrl();
    }
}
