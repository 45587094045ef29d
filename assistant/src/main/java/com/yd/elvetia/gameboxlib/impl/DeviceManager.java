/*
 * Wraps one marketing-device request: MarketingRequest runs inside a task handed to
 * DxOptThreadPool, and its DeviceInfo is routed to exactly one DeviceHandleCallback method per
 * call.
 */
package com.yd.elvetia.gameboxlib.impl;

import android.content.Context;

import com.yd.elvetia.gameboxlib.impl.model.DeviceInfo;
import com.yd.elvetia.gameboxlib.impl.net.MarketingRequest;
import com.yd.elvetia.gameboxlib.impl.threadpool.DxOptThreadPool;

/**
 * Applies for marketing devices: asks the marketing server for a machine's connect token on a
 * worker thread and reports the device (HTTP status 200), that it waits in the queue (202), or
 * why it failed (the status, or -1 when the server could not be asked).
 */
public class DeviceManager {

    public interface DeviceHandleCallback {
        void onSuccess(DeviceInfo deviceInfo);

        void onFail(int errorCode, String msg);

        void onQueue(DeviceInfo deviceInfo);
    }

    /**
     * Kept for the request, which needs it when the task runs.
     */
    private final Context mContext;

    public DeviceManager(Context context) {
        mContext = context;
    }

    public void acquireMarketingDevice(final String vmcode, final DeviceHandleCallback callback) {
        // The callback is invoked from inside the task, on whatever thread the pool runs it.
        DxOptThreadPool.getInstance().addUiTask(new Runnable() {
            @Override
            public void run() {
                DeviceInfo info = MarketingRequest.applyMarketingDevice(mContext, vmcode);
                // Null means no answer was obtained; it gets code -1 and a fixed message.
                if (info == null) {
                    callback.onFail(-1, "申请云机失败");
                } else if (info.getStatus() == 200) {
                    callback.onSuccess(info);
                } else if (info.getStatus() == 202) {
                    callback.onQueue(info);
                } else {
                    // Any other status passes through, e.g. 403 becomes onFail(403, message).
                    callback.onFail(info.getStatus(), info.getMessage());
                }
            }
        });
    }
}
