/*
 * Lifecycle of the channel: connect takes a host and token, and disconnect closes it. The order id
 * and user are held on it, and getUserInfo reads the user back. Keys go out by key code, and
 * commands by name with a JSON body.
 */
package com.zalrezo.ddy.media.media.listener;

import com.zalrezo.ddy.media.beaninner.XBYUserInfo;

/**
 * The control channel to a cloud device: touches, keys and commands go through it. The player's
 * view hands it the touches on the picture as "touch" commands.
 */
public interface TouchEventListener {
    void setOrderId(long orderId);

    void setUserInfo(XBYUserInfo userInfo);

    XBYUserInfo getUserInfo();

    void sendKeyEvent(int keyCode);

    void sendCommand(String command, String bodyJson);

    void connect(String host, String token);

    void disconnect();

    void setTouchFormat(boolean format);
}
