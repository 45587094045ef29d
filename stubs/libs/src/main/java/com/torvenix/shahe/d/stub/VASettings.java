// Stand-in for the app-sandbox engine's VASettings (a host program, not rebuilt here).
// The flags the project's code sets; nothing reads them here.
package com.torvenix.shahe.d.stub;

public final class VASettings {

    public static boolean ENABLE_IO_REDIRECT;

    public static boolean ENABLE_INNER_SHORTCUT;

    private VASettings() {
    }
}
