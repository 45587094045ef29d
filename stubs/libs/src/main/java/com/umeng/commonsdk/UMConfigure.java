// Stand-in for the Umeng analytics SDK's UMConfigure (a host SDK, not rebuilt here). Does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }
}
