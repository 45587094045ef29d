/*
 * Callbacks for the control channel's life: connect success or error, close, and each response
 * message.
 */
package com.zalrezo.ddy.media.media.listener;

/** What the control channel to a device reports. */
public interface ControlListener {
    void controlCloseSuccess();

    void controlConnectError(String errMsg);

    void controlConnectSuccess();

    void controlResponse(String msg);
}
