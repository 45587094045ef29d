// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk order and device-command parts), which no
// registry serves and which the tree does not hold: it has no devices, so every request answers
// "no device".
package com.zalrezo.ddysdk.device.command;

import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;

public interface DdyDeviceCommandContract {

    interface Callback<T> {
        void success(T bean);

        void failuer(DdyDeviceErrorConstants errorCode, String errorMsg);
    }

    interface ScreenCap {
        interface IView {
            void updateScreenCap(long timeStamp, byte[] data);

            void updateScreenCapFailure(long timeStamp, DdyDeviceErrorConstants errorCode, String msg);
        }
    }
}
