package com.yd.elvetia.gameboxlib;

import android.app.Activity;

import com.baidu.operationsdk.commonlib.OperationAction;
import com.nortetec.base.bean.AVEncodeParamsBean;
import com.yd.elvetia.gameboxlib.impl.model.DeviceInfo;
import com.yd.elvetia.gameboxlib.impl.model.GameInfoInner;
import com.yd.elvetia.gameboxlib.impl.model.GameQualityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备控制类接口定义。
 * 
 */
public abstract class DeviceControl {
    /**
     * 播放相关信息回调。
     * 
     */
    public interface PlayListener {

        /**
         * 云手机网络状态回调。
         * 
         * @param ping ping值
         * @param mobile 网络类型
         */
        void onPingUpdate(int ping, int mobile);

        /**
         * 云手机网络状态。
         * 
         * @param ping ping值
         */
        void onPingUpdate(int ping);

        /**
         * 音量控制回调。
         * 
         * @param action 动作
         * @param volume 音量大小
         */
        void onControlVideo(int action, int volume);

        /**
         * 云手机通知视频尺寸变更。
         * 
         * @param width 宽度
         * @param height 高度
         */
        void onVideoSizeChanged(int width, int height);

        /**
         * 从远端复制。
         *
         * @param message 信息
         */
        void onCopyFromRemote(String message);

        /**
         * 设置远端云手机剪贴板回调。
         * @param code 结果码
         */
        void onCopyToRemoteRes(int code);

        /**
         * 屏幕图片截图。
         * 
         * @param data 截图数据
         */
        void onScreenCapture(byte[] data);

        /**
         * 屏幕方向变化。
         *
         * @param orientation 屏幕方向
         */
        void onScreenChange(int orientation);

        /**
         * 请求权限。
         * 
         * @param requestCode 请求编码
         */
        void onRequestPermission(String requestCode);

        /**
         * 视频解码类型回调。
         *
         * @param videoType 解码类型
         */
        void onDecodeVideoType(int videoType);

        /**
         * 无操作超时通知。
         *
         * @param stage 阶段
         * @param idleMilliSec 空闲毫秒数
         * @return 处理结果
         */
        boolean onNoOpsTimeout(int stage, long idleMilliSec);

        /**
         * 视频流亮度回调。
         *
         * @param brightness 亮度值
         */
        void onOutputBright(float brightness);

        /**
         * 播放信息回调。
         * @param playInfo 播放信息
         */
        void onPlayInfo(String playInfo);

        /**
         * 返回触摸事件数据。
         * @param actionType 事件类别
         * @param fingerCount 手指数量
         * @param relativeXArray x值
         * @param relativeYArray y值
         * @param pressureArray 压力数组
         * @param gameDeviceX 游戏设备X
         * @param gameDeviceY 游戏设备Y
         */
        void onTouchEventData(int actionType, int fingerCount, int[] relativeXArray, int[] relativeYArray, float[] pressureArray, int gameDeviceX, int gameDeviceY);

    }

    /**
     * 时间计数回调。
     * 
     */
    public interface TimeCountDownListener {
        /**
         * Receives an int count of seconds. The interval is set through setTimeCountDownListener.
         */
        void countDown(int second);
    }

    /**
     * 云手机远端数据接收器。
     * 
     */
    public interface DataTransferListener {

        /**
         * 接收到其他数据。
         * 
         * @param value 其他数据
         */
        void onOtherData(Map<String, String> value);

        /**
         * 接收到发送的数据。
         * 
         * @param data 消息数据
         */
        void onReceiveData(byte[] data);

        /**
         * 接收到发送的数据。
         * 
         * @param data 消息数据
         */
        void onReceiveData(Map<String, String> data);

        /**
         * 发送数据失败回调。
         *
         * @param callBackId 发送数据失败回调Id
         */
        void onSendFailed(String callBackId);

        /**
         * 自动登录消息返回。
         */
        void onAutoLogin();

    }

    /**
     * Protected, so only subclasses and classes in this package can read the game info.
     */
    protected abstract GameInfoInner getGameInfo();

    /**
     * Returns the device info this control was built from.
     */
    public abstract DeviceInfo getDeviceInfo();

    public abstract String getDeviceId();

    /**
     * Pairs with getDeviceToken. CloudPhoneManager passes the raw token string when it rebuilds a
     * control from a token.
     */
    public abstract void setDeviceToken(String deviceToken);

    public abstract String getDeviceToken();

    /**
     * 启动游戏。
     * 
     * @param activity Activity对象
     * @param timeOut 超时时间
     * @param resultListener 操作回调。
     */
    public abstract void startGame(Activity activity, int timeOut, final APICallback<String> resultListener);

    /**
     * 设置游戏手柄按键键值。
     * 
     * @param GAME_PAD_KEY 键值
     */
    public abstract void setGamePadKey(GamePadKey GAME_PAD_KEY);

    /**
     * 向云端保持连接，维持心跳。
     * 
     * @return 状态码
     */
    public abstract int keepLive();

    /**
     * 暂停游戏。
     */
    public abstract void pause();

    /**
     * 继续游戏。
     */
    public abstract void resume();

    /**
     * 停止游戏。
     */
    public abstract void stopGame();

    /**
     * 停止游戏。
     * 
     * @param extraParams 扩展参数
     */
    public abstract void stopGame(HashMap<String, Object> extraParams);

    /**
     * 手动设置画面清晰度。
     * 
     * @param level 清晰度等级，可参考{@link GameQualityInfo}对象的mode属性。
     */
    public abstract void switchQuality(int level);

    /**
     * 获取云端支持的视频级别。
     * 
     * @return 视频质量
     */
    public abstract List<GameQualityInfo> getGameQualityInfos();

    /**
     * 获取默认的游戏等级。
     * 
     * @return 游戏等级
     */
    public abstract int getDefaultGameLevel();

    /**
     * 注册播放监听。
     * 
     * @param playListener 播放监听
     */
    public abstract void setPlayListener(PlayListener playListener);

    /**
     * 发送键盘码。
     * 
     * @param keyCode 键值
     */
    public abstract void sendKeyEvent(int keyCode);

    /**
     * 发送键盘码。
     * 
     * @param keyCode 键值
     * @param action 键动作
     */
    public abstract void sendKeyEvent(int keyCode, int action);

    /**
     * 发送自定义透传消息。
     * 
     * @param instruct 协议
     * @param values 参数数据
     */
    public abstract void sendMessageToDevice(String instruct, Map<String, String> values);

    /**
     * The reliable flag selects the delivery mode. Overloads without it leave the choice to the
     * implementation.
     */
    public abstract void sendMessageToDevice(String instruct, Map<String, String> values, boolean reliable);

    /**
     * Takes an OperationAction in place of a string instruct.
     */
    public abstract void sendMessageToDevice(OperationAction operationAction, Map<String, String> values);

    /**
     * The OperationAction form with an explicit reliable flag.
     */
    public abstract void sendMessageToDevice(OperationAction operationAction, Map<String, String> values, boolean reliable);

    /**
     * 透传数据到设备。
     * 
     * @param data 数据
     */
    public abstract void sendMessageToDevice(byte[] data);

    /**
     * Sends values with no instruct.
     */
    public abstract void sendMessageToDevice(Map<String, String> values);

    /**
     * Same as the values-only form, with an explicit reliable flag.
     */
    public abstract void sendMessageToDevice(Map<String, String> values, boolean reliable);

    /**
     * Login messages are sent apart from ordinary messages. Auto-login replies arrive through
     * DataTransferListener.onAutoLogin.
     */
    public abstract void sendLoginMessageToDevice(Map<String, String> values);

    /**
     * The login form that takes a single key string in place of a map.
     */
    public abstract void sendLoginMessageToDevice(String loginKey);
    /**
     * 强制是否横竖屏。
     * 
     * @param bPortrait true 强制竖屏,false横屏
     *
     */
    public abstract void setForcePortrait(boolean bPortrait);

    /**
     * 获取版本号。
     * 
     * @return 返回版本号
     */
    public abstract String getVersionCode();

    /**
     * 切换当前视频模式。
     * 
     * @param mode 模式
     */
    public abstract void setVideoType(int mode);

    /**
     * 设置是否自动调节画质。
     * 
     * @param autoControlQuality true 开启,false 关闭
     */
    public abstract void setAutoControlQuality(boolean autoControlQuality);

    /**
     * 设置是否使用内置声音采集功能。
     *
     * @param useSdkCollectAudio 设置内置声音采集模式开关,true 开启,false 关闭
     */
    public abstract void setUseSdkCollectAudio(boolean useSdkCollectAudio);

    /**
     * 设置是否使用内置视频采集功能。
     *
     * @param useSdkCollectVideo 设置内置视频采集模式开关,true 开启,false 关闭
     */
    public abstract void setUseSdkCollectVideo(boolean useSdkCollectVideo);

    /**
     * 开启mic功能。
     */
    public abstract void openMic();

    /**
     * 开启 Camera 功能。
     */
    public abstract void openCamera();

    /**
     * 切换是否开启本地日志反馈。
     * 
     * @param open true 开启,false 关闭
     */
    public abstract void openRedLog(boolean open);

    /**
     * 设置是否自动调节视频质量。
     * 
     * @param autoControlVideoQuality true 开启,false 关闭
     */
    public abstract void setAutoControlVideoQuality(boolean autoControlVideoQuality);

    /**
     * 设置自动调节视频质量的配置。
     * 
     * @param profile 视频质量配置
     */
    public abstract void setAutoControlVideoQuality(int profile);

    /**
     * 调整云鼠标。
     * 
     * @param adjustmouse 调整值
     */
    public abstract void setAdjustCloudMouse(int adjustmouse);

    /**
     * 设置强制使用的编解码类型。
     * 
     * @param forceType 编解码类型
     */
    public abstract void setForceUseEncodeType(int forceType);

    /**
     * 设置无操作超时检测。
     * 
     * @param timeout 超时时间。
     * @param interval 每次检测时间间隔
     */
    public abstract void setNoOpsTimeout(int timeout, int interval);

    /**
     * 设置视频无数据超时检测。
     * 
     * @param timeout 超时时间
     */
    public abstract void setNoVideoDataTimeout(int timeout);

    /**
     * 设置是否使用云鼠标。
     * 
     * @param useCloudMouse true 使用,false 不使用
     */
    public abstract void setUseCloudMouse(boolean useCloudMouse);

    /**
     * 获取协议类型。
     * 
     * @return 协议类型
     */
    public abstract String getProtocolType();

    /**
     * 获取屏幕截图。
     */
    public abstract void capture();

    /**
     * 复制文本到远端。
     * 
     * @param bytes 文本信息
     */
    public abstract void copyToRemote(byte[] bytes);

    /**
     * 设置是否开启音频。
     * 
     * @param bOpen true 开启,false 关闭
     */
    public abstract void setAudioSwitch(boolean bOpen);

    /**
     * Takes encode settings as an AVEncodeParamsBean in one call.
     */
    public abstract void setAVEncodeParams(AVEncodeParamsBean paramsBean);

    /**
     * Takes a list of the same type that getGameQualityInfos returns.
     */
    public abstract void setVideoLevels(List<GameQualityInfo> videoLevels);

    /**
     * The ratio is passed as a double.
     */
    public abstract void setScreenRatio(double ratio);

    /**
     * Takes the same list type as setVideoLevels.
     */
    public abstract void setGameQualityList(List<GameQualityInfo> videoLevels);

    /**
     * Takes one profile of the type listed by getGameQualityInfos.
     */
    public abstract void setVideoLevel(GameQualityInfo profile);

    /**
     * 注册游戏状态监听。
     *
     * @param listener 游戏状态监听
     */
    public abstract void registerDeviceStateListener(DeviceStateListener listener);

    /**
     * 设置计时回调。
     *
     * @param duration 间隔时间
     * @param countDown 回调接口
     */
    public abstract void setTimeCountDownListener(int duration, TimeCountDownListener countDown);

    /**
     * 发送传感数据。
     *
     * @param event 事件
     * @param sensorType 传感器ID
     * @param data 传感器数据
     */
    public abstract void sendSensorInputData(int event, int sensorType, float... data);

    /**
     * 发送传感数据。
     *
     * @param event 事件
     * @param sensorType 传感器ID
     * @param sensorData 传感器数据
     */
    public abstract void sendSensorInputData(int event, int sensorType, byte[] sensorData);

    /**
     * 注册传感器监听。
     *
     * @param sensorSamplerListener 传感器监听
     */
    public abstract void registerSensorSamplerListener(SensorSamplerListener sensorSamplerListener);

    /**
     * 注册游戏数据接收监听。
     *
     * @param dataTransferListener 游戏数据接收器
     */
    public abstract void registerDataTransferListener(DataTransferListener dataTransferListener);

    /**
     * 传感器回调接口。
     * 
     */
    public interface SensorSamplerListener {
        /**
         * The method is spelled onSensorSamper. Implementations must use this exact name to
         * override it.
         */
        void onSensorSamper(int event, int sensorID);
    }

    /**
     * 是否已经释放。
     *
     * @return 设备控制对象是否已经释放
     */
    public abstract boolean isReleased();

}
