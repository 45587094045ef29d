// Stand-in for the Umeng analytics SDK's MobclickAgent (a host SDK, not rebuilt here).
// Events are dropped.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onProfileSignOff() {
    }
}
