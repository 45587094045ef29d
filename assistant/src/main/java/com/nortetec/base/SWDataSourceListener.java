/*
 * Gathers player events into one listener whose callbacks all do nothing by default, so a subclass
 * overrides only the events it needs and must supply onPlayError. Several overloads forward to a
 * shorter sibling. The player-aware size callback, the two-argument reconnect, the three-argument
 * sensor event and the Base64 text form of a transparent message each pass on fewer arguments.
 * Screenshot requests are handed to a ScreenshotTask on a fresh thread. Two constants name the
 * protocol values that onStreamingProtocol documents.
 */
package com.nortetec.base;

import android.util.Base64;

import com.nortetec.base.upload.ScreenshotUtil;

/**
 * Only onPlayError is abstract, and every other callback has an empty or forwarding body, so
 * adding a callback here with a body does not break existing subclasses.
 */
public abstract class SWDataSourceListener implements PlayerBase.VideoListener, PlayerBase.PlayErrorListener {
    private static final String TAG = "SWDataSourceListener";

    /**
     * 视频切换
     */
    public void onControlVideo(int serial, int index) {

    }

    /**
     * 视频宽高变化
     */
    public void onVideoSizeChanged(int width, int height) {

    }

    /**
     * 控制超时
     */
    public void onTimeOut(int serial, long res) {

    }

    /**
     * 返回当前云机连接数
     */
    public void onControlUserCount(int count) {

    }

    /**
     * 服务端返回剪切板
     */
    public void onCopyToRemoteRes(int res) {

    }

    /**
     * 服务端剪切板回调
     */
    public void onCopyFromRemote(String text) {

    }

    /**
     * 云机的剩余时长
     */
    public void onControlTime(int time) {

    }

    /**
     * 透传消息
     */
    public void onTransparentMsg(int code, String data, String extra) {

    }

    /**
     * 控制权改变通知消息
     */
    public void onControlAuthChangeNotify(int auth) {

    }

    /**
     * 导航条状态
     */
    public void onNavBarState(int isNavBarState) {

    }

    /**
     * 键盘类型
     */
    public void onKeyboardType(int isKeyboardType) {

    }

    /**
     * 远程是否在编辑模式中
     */
    public void onRemoteEditModeActive(int remoteEditModeActive) {

    }

    /**
     * 远程键盘是否激活
     */
    public void onRemoteKeyboardActive(int isRemoteKeyboardActive) {

    }

    /**
     * 播放内容的流媒体协议
     */
    public static final int STREAMING_PROTOCOL_WEBRTC = 2;

    /**
     * TCP方案
     */
    public static final int STREAMING_PROTOCOL_TCP = 1;

    /**
     * 播放内容的分辨率等信息
     */
    @Override
    public void onVideoSizeChanged(PlayerBase mp, int width, int height) {
        // Drops the player reference and forwards to the two-argument overload, so a subclass that
        // overrides either version gets the size. Overriding this one without calling super stops
        // the forward.
        this.onVideoSizeChanged(width, height);
    }

    /***
     * 游戏视频录制保存文件成功回调
     * @param filePath 录制文件本地路径
     * @param coverPath 游戏封面图
     * @param duration 录制时长
     */
    public void onGameVideo(String filePath, String coverPath, int duration){};

    /***
     *  游戏截屏回调，在新线程中处理截图
     * @param filePath 视频截屏图片文件本地路径
     */
    public void onGameScreenshots(String filePath, String qualityCMD, int screenLevel, int width){
        // prepare runs on the calling thread and returns before the task thread is started.
        ScreenshotUtil.prepare(filePath);
        // Each call starts a new thread and returns at once, so the screenshot is not handled yet
        // when this method returns. This listener goes to the task in two argument positions, and
        // width goes last. An override that skips super skips both steps.
        new Thread(new ScreenshotTask(this,filePath, qualityCMD, screenLevel, this, width)).start();
    }

    /**
     * 截屏数据回调
     */
    public void onGameScreenshots(String filePath, byte[] data) {
    }

    /**
     * 断流重连回调
     * @param reason 状态码
     */
    public void onReconnecting(int reason){}

    public void onReconnecting(int code,int reason){
        // Forwards code alone, as the single reason argument, and the second value is dropped.
        // Example: onReconnecting(5, 2) ends in onReconnecting(5).
        onReconnecting(code);
    }

    /**
     * 远程断流回调
     */
    public void onDisconnected(int reason) {
    }

    /**
     * 远程断流回调
     * @param reason 退出状态码
     */
    public void onDisconnected(boolean isNormal,int reason){
    }

    /**
     * 远程断流回调，带服务端给的原因
     * @param code 退出错误码
     * @param reason 服务端给的原因
     */
    public void onDisconnected(boolean isNormal,int code,String reason){
    }

    /**
     * 连接成功
     */
    public void onConnected(){}


    /**
     * 云端应用事件
     */
    public void onCloudAppEvent(int action, int reason){}

    /** 当前播放内容的流媒体协议
     * STREAMING_PROTOCOL_WEBRTC、STREAMING_PROTOCOL_TCP
     */
    public void onStreamingProtocol(int protocol){}

    /**
     * 解码视频类型
     */
    public void onDecodeVideoType(int videoType){}

    /**
     * 云端通知
     */
    public void onCloudNotify(int type, String code){}

    /**
     * 播放信息
     */
    public void onPlayInfo(String jsonMsg){
    }

    /**
     * 屏幕亮度
     */
    public void onOutputBright(float rotation){}

    /**
     * 云手机屏幕方向
     */
    public void onScreenRotation(int rotation){}
    /**
     * Empty, and it does not call onScreenRotation(int), so a subclass that wants the rotation
     * from the player interface must override this overload.
     */
    @Override
    public void onScreenRotation(PlayerBase mp, int rotation) {
    }

    /**
     * 首帧渲染回调
     */
    @Override
    public void onRenderedFirstFrame(PlayerBase mp, int width, int height) {

    }

    /**
     * 分享屏回调
     * @param joinShare  是否接入分享屏
     * @param isShare    是否发起分享屏
     */
    public void onScreenSharing(boolean joinShare, boolean isShare) {
    }

    /**
     * 错误信息回调
     * @param i 错误码
     * @param err 错误信息
     */
    @Override
    public abstract void onPlayError(PlayerBase mp, int i, String err);

    /**
     * 透传消息
     * @param serial 序列号
     */
    @Deprecated
    public void onTransparentMsg(int action,int target,int serial,byte[] data,String extra){}

    /**
     * 透传消息，data 为 Base64 编码，解码后转发给 byte[] 版本
     */
    @Deprecated
    public void onTransparentMsg(int action,int target,int serial,String data,String extra){
        try {
            // Flag 0 is Base64.DEFAULT. A string that fails to decode throws, and the exception is
            // swallowed, so the byte[] overload is never called for that message.
            onTransparentMsg(action,target,serial,Base64.decode(data, 0),extra);
        }catch (Exception e){
            //不做任何处理的
        }
    }

    /**
     * 消息透传失败回调
     * @param errCode  错误码
     * @param errMsg   错误原因
     */
    public void onTransparentMsgFail(int errCode, String errMsg, String remoteConfig) {
    }


    /**
     * 端云同步事件回调
     */
    public void onCloudAppNotification(String action) {
    }

    /**
     * 控制权查询请求
     */
    public void onControlQueryAuthReq(int state) {
    }

    /**
     * 权限请求
     */
    public void onRequestPermission(String permission) {
    }

    /**
     * 电话呼叫
     */
    public void onTelphoneCall(String number) {
    }

    /**
     * 传感器输入事件
     */
    public void onSensorInput(int type, int controlCode, String msg){
        // Passes type and controlCode only, so msg is lost unless a subclass overrides this
        // overload.
        onSensorInput(type,controlCode);
    }

    /**
     * 传感器输入事件
     */
    public void onSensorInput(int actionType,int message){
    }

}
