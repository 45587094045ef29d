// Stand-in for the cloud-device SDK (com.ddy.yunserversdk), which no registry serves. This
// device is never a cloud device: the key is accepted and the device-order query answers 0
// ("no device").
package com.ddy.yunserversdk.device.command;

import android.content.Context;

import com.ddy.yunserversdk.utils.Contract;

public final class ToolHelper {

    private ToolHelper() {
    }

    public static void initKey(Context context, String appKey, String channel) {
    }

    public static void getThisDeviceOrder(Contract.Callback<Long> callback) {
        callback.onSuccess(0L);
    }
}
