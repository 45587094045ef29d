// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), which no registry serves.
// Nothing is sent anywhere: each call is written to the log only.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class TalkingDataSDK {

    private static final String TAG = "TalkingDataSDK";

    private TalkingDataSDK() {
    }

    public static void init(Context context, String appId, String channelId, String custom) {
        Log.d(TAG, "init " + appId + " " + channelId);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        Log.d(TAG, "onEvent " + eventId + " " + value + " " + params);
    }

    public static void onPageBegin(Context context, String pageName) {
        Log.d(TAG, "onPageBegin " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }
}
