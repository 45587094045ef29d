// Stand-in for the cloud-device SDK (com.ddy.yunserversdk), which no registry serves: the
// callback type its queries answer through.
package com.ddy.yunserversdk.utils;

public final class Contract {

    private Contract() {
    }

    public interface Callback<T> {
        void onSuccess(T t);

        void onFail(int code, String message);
    }
}
