/*
 * A process-wide singleton that fronts a cloud phone service. An init overload stores credentials
 * and the server id in ServerUrl, enlarges the request thread pool once, and unlocks the methods
 * guarded by checkInit. The acquire methods fill the shared mDeviceInfo and mDeviceControl fields,
 * and getDeviceControl, getDeviceInfo and getDeviceInfoToken read those fields back. Remote
 * operations such as reboot, rescue, exec, monitor and disconnect each run one MarketingRequest
 * call as a DxOptThreadPool task and report the outcome through APICallback. The same instance
 * also holds a mock-info map for callers to fill.
 */
package com.yd.elvetia.gameboxlib;

import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nortetec.coresdk.CoreSdk;
import com.nortetec.commonplaysdk.PreLoadListener;
import com.yd.elvetia.gameboxlib.impl.AppConfigMgr;
import com.yd.elvetia.gameboxlib.impl.DeviceManager;
import com.yd.elvetia.gameboxlib.impl.model.BaseDataInfo;
import com.yd.elvetia.gameboxlib.impl.model.DeviceInfo;
import com.yd.elvetia.gameboxlib.impl.model.DeviceToken;
import com.yd.elvetia.gameboxlib.impl.model.GameInfoInner;
import com.yd.elvetia.gameboxlib.impl.net.MarketingRequest;
import com.yd.elvetia.gameboxlib.impl.net.ServerUrl;
import com.yd.elvetia.gameboxlib.impl.threadpool.DxOptThreadPool;
import com.yd.elvetia.gameboxlib.utils.FeatureConfig;
import com.yd.elvetia.gameboxlib.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 云手机管理类。
 */
public class CloudPhoneManager {

    private static final String TAG = "GameBoxManager";
    /**
     * Copied once when the class loads, so a later setDebug call changes FeatureConfig.DEBUG_LOG
     * but not this constant.
     */
    private static final boolean DEBUG = FeatureConfig.DEBUG_LOG;

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile CloudPhoneManager sInstance = null;
    /**
     * Holds the application context taken in the constructor, which preLoad casts to Application.
     */
    private Context mContext;
    private DeviceManager mDeviceManager;
    private DeviceControl mDeviceControl;
    private Map<String, String> mMockInfo;
    private DeviceInfo mDeviceInfo;
    /**
     * Read by checkInit, and set to true only by the first init call of any overload.
     */
    private AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * Set again by every init call; when true, applyMarketingDevice saves the device JSON under
     * the vmcode.
     */
    private volatile boolean mUseCache;
    private String mLogFilePath;

    /**
     * Guards the one-time part of init so that initLc and the pool enlargement happen at most
     * once.
     */
    private boolean mInit = false;

    private void checkInit() {
        if(!isInit.get()) {
            // Guarded methods fail by throwing rather than through their callback, so callers must
            // call init before them.
            throw new IllegalStateException("SDK not initialized, please call 'init' method first");
        }
    }

    /**
     * 获取 CloudPhoneManager 单例对象。
     * @param context 上下文
     * @return 单例对象
     */
    public static CloudPhoneManager getInstance(Context context) {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // racing threads from both constructing it. Only the first caller's context is ever used.
        if(sInstance == null) {
            synchronized (CloudPhoneManager.class) {
                if(sInstance == null) {
                    sInstance = new CloudPhoneManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 新增设备模拟信息。
     * @param key 模拟键
     * @param value 模拟值
     */
    public void addDeviceMockInfo(String key, String value) {
        // Plain HashMap, so a repeated key replaces the earlier value.
        this.mMockInfo.put(key, value);
    }

    /**
     * 启动营销版云机。
     *
     * @param vmcode 提供的专有标识Vmcode
     * @param callback 操作回调
     */
    public void applyMarketingDevice(final String vmcode, final APICallback callback) {
        checkInit();
        // 判断网络是否可用
        if (!NetworkUtils.isNetworkAvaialble(mContext)) {
            // With no network, the callback runs at once on the calling thread with a null payload
            // and code -1002.
            callback.onAPICallback(null, -1002);
        } else {
            mDeviceManager.acquireMarketingDevice(vmcode, new DeviceManager.DeviceHandleCallback() {
                @Override
                public void onSuccess(DeviceInfo deviceInfo) {
                    // Replaces any previously acquired device, so getDeviceControl and
                    // getDeviceInfoToken now describe this device.
                    mDeviceInfo = deviceInfo;
                    // 启用缓存时保存设备信息
                    if (mUseCache) {
                        // Caches the device JSON under the vmcode so it can be looked up again by
                        // that vmcode.
                        AppConfigMgr.setAccessToken(mContext, vmcode,
                            mDeviceInfo.buildJson());
                    }

                    // Each success builds a fresh control object and reports it with code 1000,
                    // which this class uses for success.
                    mDeviceControl = new NewDeviceControlImpl(mContext, mDeviceInfo);
                    callback.onAPICallback(mDeviceControl, 1000);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    callback.onAPICallback(msg, errorCode);
                }

                // Queue updates produce no callback, so the caller hears only on success or
                // failure.
                @Override
                public void onQueue(DeviceInfo deviceInfo) {

                }
            });
        }
    }

    /**
     * 启动营销版云机。
     *
     * @param token 提供的专有标识Token
     * @param callback 操作回调
     */
    public void applyMarketingDeviceWithToken(String token, final APICallback callback) {
        checkInit();
        // Runs on the calling thread with no network check, and the result is used to build the
        // control object directly.
        mDeviceInfo = MarketingRequest.applyMarketingDevice(token);
        mDeviceControl = new NewDeviceControlImpl(mContext, mDeviceInfo);
        callback.onAPICallback(mDeviceControl, 1000);
    }

    /**
     * 断开与云服务的连接。
     *
     * @param deviceCodes 要断开连接的设备编号
     */
    public void disconnect(String deviceCodes, final APICallback<String> callback) {
        // This method has no checkInit guard, unlike the acquire methods.
        DxOptThreadPool.getInstance().addUiTask(new Runnable() {
            @Override
            public void run() {
                // The server's answer comes back with 0, or null with -1 when the request failed.
                String result = MarketingRequest.disconnect(mContext, deviceCodes);
                callback.onAPICallback(result, result == null ? -1 : 0);
            }
        });
    }

    /**
     * Android 控制台执行命令。
     *
     * @param deviceID 设备的唯一标识 Deviceid
     * @param command 需要执行的命令
     * @param callback 操作回调
     */
    public void execCommand(final String deviceID, final String command,
        final APICallback<Boolean> callback) {
        DxOptThreadPool.getInstance().addUiTask(new Runnable() {
            @Override
            public void run() {
                // vmExecCommand takes an array of device ids, so the single id is wrapped as a
                // one-element array.
                String[] deviceids = {deviceID};
                boolean result =
                    MarketingRequest.vmExecCommand(mContext,
                        deviceids, command);
                // The code is always 0; whether the command succeeded is carried only by the
                // boolean result.
                callback.onAPICallback(result, 0);
            }
        });
    }

    /**
     * 获取{@link DeviceControl}对象，未创建或已释放时按当前设备信息重新创建。
     *
     * @return {@link DeviceControl}对象
     */
    public DeviceControl getDeviceControl() {
        // Rebuilds only when device info exists. With no device info it returns whatever is
        // stored: null if nothing was ever created, or a released control if one was released.
        if (mDeviceInfo != null && (mDeviceControl == null || mDeviceControl.isReleased())) {
            mDeviceControl = new NewDeviceControlImpl(mContext, mDeviceInfo);
        }
        return mDeviceControl;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * 获取设备控制信息的Token
     * @return 设备信息的 JSON，没有设备信息时为空字符串
     */
    public String getDeviceInfoToken() {
        if(null == mDeviceInfo) {
            return "";
        }
        // The same JSON form that applyMarketingDevice caches when caching is on.
        return mDeviceInfo.buildJson();
    }

    /**
     * 获取设备模拟数据。
     */
    public Map<String, String> getDeviceMockInfo() {
        // Returns the live map rather than a copy, so changes made through it affect the instance.
        return mMockInfo;
    }

    public String getLogFilePath() {
        return mLogFilePath;
    }

    /**
     * 初始化SDK。
     *
     * @param appKey 产品接入方AppKey
     * @param appSecret 产品接入方AppSecret
     * @param channel 渠道
     * @param videoId 服务器Id
     */
    public void init(String appKey, String appSecret, String channel, int videoId) {
        // This overload always turns caching off and does not call preLoad.
        init(appKey, appSecret, channel, videoId, false);
    }

    /**
     * 监控云机信息。
     *
     * @param configs 设备的唯一标识 Deviceid
     * @param infoType 需要获取的信息类型
     * @param callback 回调
     */
    public void monitorInfo(final String configs, final String infoType, final APICallback<String> callback) {
        DxOptThreadPool.getInstance().addUiTask(new Runnable() {
            @Override
            public void run() {
                String result = MarketingRequest.monitorInfo(mContext,
                    configs, infoType);
                // The code is 0 even when result is null, so callers must check the result itself.
                callback.onAPICallback(result, 0);
            }
        });
    }
    /**
     * 预加载 so 库。
     */
    public void preLoad(){
        HashMap<String, Object> options = new HashMap<>();
        PreLoadListener preloadListener = new PreLoadListener() {
            @Override
            public void onLoad(int code, String msg) {
                Log.d(TAG, "preload so code:"+code+", msg:"+msg);
            }
        };
        // The listener is passed to CoreSdk through the options map under the "preLoadListener"
        // key.
        options.put("preLoadListener", preloadListener);
        // Throws ClassCastException if the stored application context is not an Application.
        CoreSdk.preLoad((Application) mContext, options);
    }

    /**
     * 根据设备 Token 重新创建云机控制对象。
     *
     * @param deviceToken 设备 Token
     * @param callback 操作回调
     * @see DeviceToken
     */
    public void reApplyCloudDeviceWithToken(final String deviceToken, final APICallback<DeviceControl> callback) {
        checkInit();
        // 判断网络是否可用
        if (!NetworkUtils.isNetworkAvaialble(mContext)) {
            // Checks run in this order: init, then network (-1002), then an unreleased existing
            // control (-1005), then an unparsable token (-1010).
            callback.onAPICallback(null, -1002);
        } else {
            DeviceToken token = DeviceToken.parsePasToken(deviceToken);
            if (mDeviceControl != null && !mDeviceControl.isReleased()) {
                // An existing live control is handed back with -1005 instead of being replaced, so
                // the old one must be released first.
                callback.onAPICallback(mDeviceControl, -1005);
            } else if (token == null) {
                callback.onAPICallback(null, -1010);
            } else {
                DxOptThreadPool.getInstance().addUiTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        // The raw token string is parsed as the cloud device JSON.
                        deviceInfo.parseCloudJson(token.getToken(), true);
                        mDeviceInfo = deviceInfo;
                        // This constructor also receives an empty GameInfoInner and the token
                        // string, unlike the other creation paths.
                        mDeviceControl = new NewDeviceControlImpl(mContext, new GameInfoInner(), deviceInfo, token.getToken());
                        callback.onAPICallback(mDeviceControl, 1000);
                    }
                });
            }
        }
    }

    /**
     * 重启云手机。
     *
     * @param configs 设备的唯一标识 Deviceid
     */
    public void rebootPhone(final String configs, final APICallback<String> callback) {
        DxOptThreadPool.getInstance().addUiTask(new Runnable() {
            @Override
            public void run() {
                String result = MarketingRequest.rebootPhone(mContext, configs);
                // A null result from the request maps to -1, and anything else maps to 0.
                callback.onAPICallback(result, result == null ? -1 : 0);
            }
        });
    }

    /***
     * 用保存的 Refresh Token 刷新 Access Token，结果在{@link APICallback}回调中返回。
     * @param  rootGroupCode  根分组编码
     * @param  callback       获取Token方法的回调
     */
    public void refreshToken(String rootGroupCode, final APICallback<String> callback) {
        AppConfigMgr.getAccessToken(mContext);
        // The saved refresh token is read on the calling thread, before the task is queued.
        final String refreshTokenSave = AppConfigMgr.getRefreshToken(mContext);
        DxOptThreadPool.getInstance().addUiTask(new Runnable() {
            @Override
            public void run() {
                BaseDataInfo baseDataInfo = MarketingRequest.refreshToken(mContext, refreshTokenSave,
                        rootGroupCode);
                Message message = Message.obtain();
                try {
                    // Success requires a response, non-empty data and code 0; anything else takes
                    // the failure branch below.
                    if (baseDataInfo != null && !TextUtils.isEmpty(baseDataInfo.getData())
                            && baseDataInfo.getCode() == 0) {
                        JSONObject data = new JSONObject(baseDataInfo.getData());
                        // optString returns an empty string for a missing key, so a response
                        // without accessToken reaches the -1 callback below.
                        String accessToken = data.optString("accessToken");
                        String refreshToken = data.optString("refreshToken");
                        if (!TextUtils.isEmpty(accessToken)) {
                            // Saves both tokens and updates the bearer token used by later server
                            // requests.
                            AppConfigMgr.setAccessToken(mContext, accessToken);
                            AppConfigMgr.setRefreshToken(mContext, refreshToken);
                            ServerUrl.setBearerToken(accessToken);
                            callback.onAPICallback("token获取成功", 0);
                            // The return keeps the success path from also reporting the failure
                            // callback that follows.
                            return;
                        }
                        callback.onAPICallback("token获取失败", -1);
                    } else {
                        if (baseDataInfo != null && TextUtils.isEmpty(baseDataInfo.getMessage())) {
                            message.obj = baseDataInfo.getMessage();
                        }
                        // A rejected refresh clears the saved access token.
                        AppConfigMgr.setAccessToken(mContext, "");
                        callback.onAPICallback("token获取失败", -1);
                    }
                } catch (Exception e) {
                    // Malformed data JSON lands here and is reported as an invalid token with -1.
                    e.printStackTrace();
                    callback.onAPICallback("token失效", -1);
                }
            }
        });
    }

    /**
     * 删除对应的模拟信息。
     * @param key 模拟键
     */
    public void removeDeviceMockInfo(String key) {
        // Removing a key that is not present has no effect.
        this.mMockInfo.remove(key);
    }

    /**
     * 云机救援。
     *
     * @param configs 设备的唯一标识 Deviceid
     */
    public void rescuePhone(final String configs, final APICallback<Boolean> callback) {
        DxOptThreadPool.getInstance().addUiTask(new Runnable() {
            @Override
            public void run() {
                boolean result = MarketingRequest.rescuePhone(mContext, configs);
                // The code is always 0; the boolean alone says whether the rescue succeeded.
                callback.onAPICallback(result, 0);
            }
        });
    }

    /**
     * 重启云机。
     *
     * @param configs 设备的唯一标识 Deviceid
     */
    public void restartVm(final String configs, final APICallback<String> callback) {
        DxOptThreadPool.getInstance().addUiTask(new Runnable() {
            @Override
            public void run() {
                String result = MarketingRequest.restartVm(mContext, configs);
                callback.onAPICallback(result, result == null ? -1 : 0);
            }
        });
    }

    /**
     * 是否开启调试模式。
     *
     * @param debug 调试模式设置，true:开启，false:关闭
     */
    public void setDebug(boolean debug) {
        FeatureConfig.DEBUG_LOG = debug;
    }

    public void setLogFilePath(String logFilePath) {
        this.mLogFilePath = logFilePath;
    }

    /**
     * 初始化SDK。
     *
     * @param appKey 客户信息 AppKey
     * @param appSecret 客户信息 AppSecret
     * @param channel 下单渠道：默认bdwm
     * @param videoId 服务器Id
     * @param cache 是否缓存云手机数据:true:缓存，false:不缓存
     */
    public void init(String appKey, String appSecret, String channel, int videoId,
        boolean cache) {
        // Null or empty channel falls back to "bdwm".
        if(TextUtils.isEmpty(channel)){
            channel = "bdwm";
        }
        mUseCache = cache;
        // Runs on every call, so a repeated init replaces the credentials and cache flag. The
        // channel and pool steps below run only the first time, so a later channel is ignored.
        ServerUrl.init(appKey, appSecret, videoId);
        if (!mInit){
            ServerUrl.initLc(channel);
            // 扩大接口请求线程池
            DxOptThreadPool.getInstance().enlargePoolSize();
            isInit.set(true);
            mInit = true;
        }
    }

    /**
     * 初始化SDK。
     *
     * @param channel 下单渠道：默认bdwm
     * @param videoId 服务器Id
     */
    public void init(String channel, int videoId) {
        if(TextUtils.isEmpty(channel)){
            channel = "bdwm";
        }
        // This overload always disables caching and sets only the server id.
        mUseCache = false;
        ServerUrl.init(videoId);
        if (!mInit){
            ServerUrl.initLc(channel);
            // 扩大接口请求线程池
            DxOptThreadPool.getInstance().enlargePoolSize();
            isInit.set(true);
            mInit = true;
        }
        // Unlike the five-argument overload, this one runs preLoad, and it does so on every call,
        // including repeats.
        preLoad();
    }

    /**
     * 初始化SDK。
     *
     * @param serverId 服务器Id
     */
    public void init(int serverId) {
        init("bdwm",serverId);
    }

    private CloudPhoneManager(Context context) {
        // Keeps the application context so the long-lived singleton holds no Activity.
        mContext = context.getApplicationContext();
        // DeviceManager receives the context as passed in, not the application context.
        mDeviceManager = new DeviceManager(context);
        mMockInfo = new HashMap<>();
    }
}
