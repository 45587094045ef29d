/*
 * Gathers the session's event hooks in one class whose methods all do nothing, so a caller
 * subclasses it, often anonymously, and overrides only the events it needs. Since no method is
 * abstract, a hook added here does not break existing subclasses.
 */
package com.nortetec.coresdk;

/**
 * A play session's events as CoreSdk forwards them (the SDK's callers know it as
 * PlaySdkCallbackInterfaceV2). Every hook is empty; a caller overrides the ones it uses.
 */
public abstract class CoreSdkCallback {
    public void onInit(int code, String msg) {}
    public void onConnected() {}
    public void onReconnecting(int code) {}
    /**
     * The two onDisconnected overloads are separate hooks: overriding one does not catch calls
     * made to the other, so a caller that must see every disconnect overrides both.
     */
    public void onDisconnected(int code) {}
    public void onDisconnected(int code, String msg) {}
    public void onTimeOut(int type, long time) {}
    public void onTransparentMsg(int code, String data, String extra) {}
    public void onTransparentMsgFail(int code, String msg, String remoteConfig) {}
    public void onOutputClipper(String text) {}
    public void onCopyToRemoteRes(int res) {}
    public void onPlayInfo(String playInfo) {}
    public void onScreenSharing(boolean isStart, boolean isLandscape) {}
    public void onDecodeVideoType(int type) {}
    public void onTelphoneCall(String number) {}
    public void onControlVideo(int serial, int index) {}
    public void onControlTime(int time) {}
    public void onGameScreenshots(String path, byte[] data) {}
    public void onSensorInput(int type, int status, String value) {}
    public void onKeyboardType(int type) {}
    public void onRequestPermission(String permission) {}
    public void onGameVideo(String path, String coverPath, int duration) {}
    public void onScreenRotation(int rotation) {}
    public void onOutputBright(float bright) {}
    public void onStreamingProtocol(int protocol) {}
    public void onControlAuthChangeNotify(int auth) {}
    public void onControlUserCount(int count) {}
    public void onControlQueryAuthReq(int state) {}
    public void onCloudNotify(int type, String code) {}
    public void onCloudAppEvent(int action, int reason) {}
    public void onNavBarState(int state) {}
    public void onRenderedFirstFrame(int width, int height) {}
    public void onVideoSizeChanged(int width, int height) {}
}
