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
