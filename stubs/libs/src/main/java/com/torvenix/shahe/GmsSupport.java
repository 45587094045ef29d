// Stand-in for the app-sandbox engine's GmsSupport (a host program, not rebuilt here).
package com.torvenix.shahe;

public final class GmsSupport {

    private GmsSupport() {
    }

    /** No sandbox, so no outside Google framework to bring into it. */
    public static boolean isOutsideGoogleFrameworkExist() {
        return false;
    }
}
