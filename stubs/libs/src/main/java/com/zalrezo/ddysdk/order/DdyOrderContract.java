// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk order and device-command parts), which no
// registry serves and which the tree does not hold: it has no devices, so every request answers
// "no device".
package com.zalrezo.ddysdk.order;

import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;

public interface DdyOrderContract {

    interface Callback {
        void onSuccess(Object respone);

        void onFail(DdyOrderErrorConstants errorCode, String msg);
    }

    interface TCallback<T> {
        void onSuccess(T respone);

        void onFail(DdyOrderErrorConstants errorCode, String msg);
    }
}
