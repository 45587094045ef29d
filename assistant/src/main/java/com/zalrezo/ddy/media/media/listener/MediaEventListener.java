/*
 * Callbacks from a media manager to the screen: ping and frame-rate text, clipboard text,
 * broadcast commands, rotation and action codes with messages.
 */
package com.zalrezo.ddy.media.media.listener;

/** What a media manager tells the streaming screen. */
public interface MediaEventListener {
    void upPing(String ping);

    void upFps(String fps);

    void upClipboard(String text);

    void upMsgBroadcast(String command, String data);

    void autoRotateScreen(int rotation);

    void actionCodeCallback(int code, String msg);
}
