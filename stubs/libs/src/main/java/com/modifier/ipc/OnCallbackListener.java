// Stand-in for the companion app's IPC callback (outside code, not served by a registry).
package com.modifier.ipc;

public interface OnCallbackListener<T> {
    void onResult(T result);
}
