// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk order and device-command parts), which no
// registry serves and which the tree does not hold: it has no devices, so every request answers
// "no device".
package com.zalrezo.ddysdk.device.command;

import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

public class DdyDeviceCommandHelper {
    private static final String NO_DEVICE = "没有可用的云设备";
    private static final DdyDeviceCommandHelper INSTANCE = new DdyDeviceCommandHelper();

    public static DdyDeviceCommandHelper getInstance() {
        return INSTANCE;
    }

    public void screencap(DdyOrderInfo order, int width, int height, DdyDeviceCommandContract.ScreenCap.IView view) {
        view.updateScreenCapFailure(System.currentTimeMillis(), DdyDeviceErrorConstants.NO_DEVICE, NO_DEVICE);
    }

    public void setPresetApp(DdyOrderInfo order, String ucid, DdyDeviceCommandContract.Callback<String> callback) {
        callback.failuer(DdyDeviceErrorConstants.NO_DEVICE, NO_DEVICE);
    }
}
