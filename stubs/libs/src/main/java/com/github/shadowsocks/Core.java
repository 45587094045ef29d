// Stand-in for the shadowsocks VPN core's Core object (a host program, not rebuilt here).
// Java callers use Core.INSTANCE.x(), Kotlin callers Core.x(): the members are static and
// INSTANCE is kept for the Java form. Every call succeeds and does nothing.
package com.github.shadowsocks;

import android.app.Application;

public final class Core {

    public static final Core INSTANCE = new Core();

    private Core() {
    }

    public static void init(Application app, Class<?> configureClass) {
    }

    public static void updateNotificationChannels() {
    }

    /**
     * In the core's Core this starts its VPN service.
     */
    public static void startService() {
    }

    public static void stopService() {
    }
}
