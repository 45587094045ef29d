// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk order and device-command parts), which no
// registry serves and which the tree does not hold: it has no devices, so every request answers
// "no device".
package com.zalrezo.ddysdk.order;

import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;

public class DdyOrderSaveHelper {
    private static final DdyOrderSaveHelper INSTANCE = new DdyOrderSaveHelper();

    public static DdyOrderSaveHelper getInstance() {
        return INSTANCE;
    }

    public void requestAttemptRepair(long orderId, String ucid, String accessToken, String extra, DdyOrderContract.Callback callback) {
        callback.onFail(DdyOrderErrorConstants.NO_DEVICE, DdyOrderHelper.NO_DEVICE);
    }

    public void requestRetryDataRecovery(long orderId, String ucid, String accessToken, String extra, DdyOrderContract.Callback callback) {
        callback.onFail(DdyOrderErrorConstants.NO_DEVICE, DdyOrderHelper.NO_DEVICE);
    }

    public void requestManualOrderReplace(long orderId, String ucid, String accessToken, String extra, DdyOrderContract.Callback callback) {
        callback.onFail(DdyOrderErrorConstants.NO_DEVICE, DdyOrderHelper.NO_DEVICE);
    }

    public void requestOrderReplace(long orderId, String ucid, String accessToken, String extra, DdyOrderContract.Callback callback) {
        callback.onFail(DdyOrderErrorConstants.NO_DEVICE, DdyOrderHelper.NO_DEVICE);
    }
}
