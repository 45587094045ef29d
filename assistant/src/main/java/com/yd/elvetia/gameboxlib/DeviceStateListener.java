/*
 * Two methods split one stream of numeric codes: session states go to the first, failures to the
 * second.
 */
package com.yd.elvetia.gameboxlib;

/**
 * What a streaming session reports about its device: states (3001 first frame, 3003 reconnecting,
 * 30050/30051 rotation) and errors (8001 timeout, 8002 disconnected).
 */
public interface DeviceStateListener {
    void onStateCodeCallback(int code);

    void onErrorCodeCallback(int code);
}
