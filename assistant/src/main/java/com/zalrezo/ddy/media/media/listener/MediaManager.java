/*
 * Contract for a per-device-type media manager. init hands it the user, the MediaEventListener its
 * events go to, and the view it draws in. After that it carries touches, keys, commands, voice,
 * audio and controller switches, bitrate and rotation, and stopService ends it. Device replies
 * reach the IHwySdkFuncProcess registered for their function code.
 */
package com.zalrezo.ddy.media.media.listener;

import android.view.ViewGroup;

import com.zalrezo.ddy.media.bean.TouchPoint;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;

import java.util.List;

/** Plays one kind of cloud device in the streaming screen and carries its input and commands. */
public interface MediaManager {
    void init(XBYUserInfo userInfo, MediaEventListener listener, ViewGroup rootView, int actionBarHeight);

    int getEncodeVer();

    void switchVoice(boolean enable);

    void sendTouchEvent(int curAction, int type, List<TouchPoint> touchPoints);

    /**
     * Registers the handler that receives the device's replies for funCode.
     */
    void addProcessRequest(String funCode, IHwySdkFuncProcess funcProcess);

    void switchCtrl(boolean enable);

    boolean isCanCtrl();

    void setReConnect(boolean isOnlyClose);

    void doKeyEvent(long code, int keyCode);

    void switchControllerKeyEvent(boolean enable);

    void switchAudio(boolean enable);

    void playMedia(long code, MWYSdkBean bean);

    void changeMedia(long code, MWYSdkBean bean);

    void sendCommand(String command, String data);

    void stopService();

    void changeBitrate(int rate);

    void rotateScreen(int screenOrientation);
}
