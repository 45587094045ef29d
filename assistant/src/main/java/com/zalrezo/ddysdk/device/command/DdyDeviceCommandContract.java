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
