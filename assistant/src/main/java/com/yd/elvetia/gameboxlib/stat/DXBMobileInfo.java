package com.yd.elvetia.gameboxlib.stat;

import android.content.Context;
import android.os.Build;

/** The phone's own details for the SDK's device profile. */
public final class DXBMobileInfo {
    private DXBMobileInfo() {
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }
}
