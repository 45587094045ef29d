package com.yd.elvetia.gameboxlib.stat;

import android.content.Context;

import com.yd.elvetia.gameboxlib.utils.HttpUtils;

/** The channel the SDK was started for (CloudPhoneManager.init's channel), "" when none. */
public final class LcService {
    private LcService() {
    }

    public static String getLc(Context context) {
        String channel = new HttpUtils.HttpRequestConfig().distributeChannel;
        return channel == null ? "" : channel;
    }
}
