/*
 * Callbacks for what arrives alongside the picture: user details, raw byte payloads, a bare event
 * signal and an on/off play state.
 */
package com.zalrezo.ddy.media.media.listener;

import com.zalrezo.ddy.media.beaninner.XBYUserInfo;

/** What the stream carries besides the picture: the user, raw data, events and the play state. */
public interface TextureSurfaceCallback {
    void onUserInfo(XBYUserInfo xbyUserInfo);

    void onData(byte[] datas);

    void onEvent();

    void onState(boolean state);
}
