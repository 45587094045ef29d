/*
 * Holds the app's shared constants and its process-wide mutable state. The constants are
 * preference and request keys and numeric codes; the mutable state is static caches such as the
 * loaded phone and group lists, the current push message detail and the update info. The mutable
 * fields are plain public statics with no locking, so every thread that reads or replaces them
 * sees one shared copy. init sets CURRENT_NETWORK, which stays at the int default 0 until it is
 * called. isLogin asks SPUtils instead of keeping a flag here.
 */
package com.drasalia.basecommonlib.constant;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.ObsParamsInfo;
import com.drasalia.basecommonlib.bean.cloudphone.PushMessageDetailInfo;
import com.drasalia.basecommonlib.bean.cloudphone.UpdateVersionInfo;
import com.drasalia.basecommonlib.bean.cloudphone.authorize.AuthorizePushInfo;
import com.drasalia.basecommonlib.bean.cloudphone.group.CloudPhoneGroupInfo;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.torvenix.resource.Provider;

import java.util.ArrayList;
import java.util.List;

public class BmConstant {

    public static final String TERMINAL = "android";
    /**
     * Kept as the String "1", not an int, so callers must compare it with equals against a string
     * value.
     */
    public static final String FORCE_UPDATE = "1";

    public static final int PRODUCT_ID = 35;
    public static final int PLATFORM_ID = 6;

    public static final String LOGIN_TOKEN = "token";
    public static final String LOGIN_EXPIRESIN = "expiresIn";
    public static final String LOGIN_LANDINGTIME = "landingTime";
    public static final String LOGIN_MOBILE = "mobile";
    public static final String LOGIN_PASSWORD = "password";
    public static final String TAG_SUCCESS = "success";
    public static final String TYPE_PHONE = "phone-or-username";
    public static final String TYPE_SMS_CAPTCHA = "smsCaptcha";

    //授权设备不再提示
    public static final String AUTHORIZE_DEVICE_NOT_NOTICE = "authorize_device_not_notice";

    //云手机权限
    public static final String CONNECT_PRO = "connect_pro";

    public static final String TYPE_QQ = "qq";
    public static final String TYPE_WECHAT = "wechat";
    //九頭鳥支付
    public static final String JOKEPAY_ID = "YOUR_JOKEPAY_ID";
    public static final int REQUEST_SUCCESS = 1;

    /**
     * 连接界面4g网络是否不在提示
     */
    public static final String CONNECT_4G_NOT_NOTICE = "not_notice_4g";
    /**
     * 连接界面4g网络不在提示，隐藏具体天数
     */
    public static final String CONNECT_4G_NOT_NOTICE_TIME = "not_notice_4g_time";
    //连接界面视频清晰度
    public static final String CONNECT_VIDEO_LEVEL = "connect_video_level";

    //通用整数值0-5
    public static final int COMMON_ZERO = 0;
    public static final int COMMON_ONE = 1;
    public static final int COMMON_TWO = 2;
    public static final int COMMON_THREE = 3;
    public static final int COMMON_FOUR = 4;
    public static final int COMMON_FIVE = 5;
    //云手机连接页面视频填充和bottomBar显示隐藏
    public static final String CONNECT_BOTTOM_SHOW_NAV = "connect_bottom_show_nav";

    //数据来源
    public final static int RELEASE = 4;
    public final static int PRODUCT = 1;
    public final static int TEST = 2;
    public final static int JOIN = 3;

    //当前网络环境
    public static int CURRENT_NETWORK;

    /**
     * Created eagerly, so reading it before any assignment gives an empty object rather than null.
     * Because it is not final, any caller may still replace it.
     */
    public static ObsParamsInfo sObsParamsInfo = new ObsParamsInfo();

    public static boolean showAutoCreatePassword = false;

    //个推clientId
    public static String geTuiClientId;

    //个推消息重新绑定设备,flag
    public static boolean deviceChanging = false;

    /**
     * A plain ArrayList with no synchronization, shared by every reader and writer of this field.
     */
    public static List<AuthorizePushInfo> sGetuiAuthorizeMessageList = new ArrayList<>();

    public static boolean notRefreshScreen = true;

    //统计评论次数
    public static int eventCount = 0;

    // 统计页面打开次数次数
    public static int activityCount = 0;

    public static long sFinishConnectTime = 0L;

    public static long sRefreshScreenCapTime = 0L;

    /**
     * PAGESIZE and PAGE_SIZE both hold 10 but are separate constants, so changing one leaves the
     * other at 10.
     */
    public static final int PAGESIZE = 10;

    //正在连接云手机页面
    public static boolean isConnectCloudPhoneForground = false;

    //长时间无操作提示时间（分钟）
    public static long noOperationTimeOut = 20L;

    //人脸认证UCID
    public static String UCID = "";

    //存储本次登陆获取的所有云手机
    public static List<CloudPhoneInfo.ContentBean> sPhoneParamsList = new ArrayList<>();

    //获取手机组列表
    public static List<CloudPhoneGroupInfo.ContentBean> sPhoneGroupList = new ArrayList<>();

    //获取推送消息详情
    public static PushMessageDetailInfo.ContentBean sContentBean = null;

    /**
     * Reads the stored login state on every call, so no copy kept in this class can fall out of
     * step with SPUtils.
     */
    public static boolean isLogin() {
        return SPUtils.isLogin();
    }

    public static final int PAGE_SIZE = 10;

    //更新代码
    public static UpdateVersionInfo sUpdateVersionInfo = null;

    /**
     * Not final, so code elsewhere can replace this label at run time.
     */
    public static String addDeviceContent = "添加设备";

    /**
     * Evaluated once when the class is first initialized, so a property changed later is not
     * picked up unless this field is reassigned.
     */
    public static String ossDownloadIp = Provider.getProperty("OSS_DOWNLOAD_IP");

    public static List<String> sKeyList = new ArrayList<>();

    /**
     * Stores the value as given, with no check that it is one of PRODUCT, TEST, JOIN or RELEASE.
     */
    public static void init(int currentNetwork) {
        CURRENT_NETWORK = currentNetwork;
    }
}
