package com.drasalia.basecommonlib;

import com.drasalia.basecommonlib.bean.CommonConfigBean;
import com.drasalia.basecommonlib.bean.DownloadBean;
import com.torvenix.resource.Provider;

/**
 * App-wide settings: the flavour flags LanberixApplication sets at start, and the values the
 * configuration loaded at the splash gives.
 */
public class BmConstant {

    public static boolean DEBUG = false;

    /** Set from the build flavour by LanberixApplication; flavours starting with PREFIX_LANBERIX use the hw icons. */
    public static boolean ROOT_AND_SHAHE = false;
    public static String CURRENT_FLAVOR = "";
    public static String PREFIX_LANBERIX = "hw";
    public static String APP_NAME = "";
    public static String WZA_SERVICE = "";
    public static int APP_TYPE = 0;
    public static int PRODUCT_ID = 35;
    public static int XF_ICON;
    public static int XF_ICON2;
    public static int LOGO;

    /** The sources of the API host list, tried in order at the splash. */
    public static String[] IP_CONFIG = Provider.getProperty("IP_CONFIG").split(",");
    /** The API host chosen at the splash; empty until then, when SPUtils.getApiUrl() is used. */
    public static String CURRENT_URL = "";

    /** The cloud-device id when the app runs on a cloud phone, else 0. */
    public static long CLOUD_ID = 0;
    public static boolean isNotWifiDownload = false;
    public static boolean isEmulator = false;
    /** Whether screens read the clipboard for a group-buy password (common config activityGroup). */
    public static boolean ACTIVITY_GROUP = false;

    /** The package of the box app that started the splash (extra renyuBoxPackage), else null. */
    public static String RY_BOX_PACKAGE;

    /** Pages and groups from the config loaded at the splash (init, initQq). */
    public static String USER_PROTOCOL = "";
    public static String PRIVACY_PROTOCOL = "";
    public static String HELP = "";
    public static String INTEGRAL_REWARD = "";
    /** Join keys of the QQ groups: the players' (welfare) group and the developers' group. */
    public static String QQ_GROUP = "";
    public static String QQ_DEVELOPER_GROUP = "";
    /** Flavours that get no gift points at registration. */
    public static String[] NO_GIFT_INTEGRAL_FLAVOR = new String[0];
    /** The run environments offered for download: the cloud-phone app and the virtual machine. */
    public static DownloadBean cloudPhone;
    public static DownloadBean virtual;

    /** Takes the common config (key domain_name_ry). */
    public static void init(CommonConfigBean config) {
        USER_PROTOCOL = config.getUserProtocol();
        PRIVACY_PROTOCOL = config.getPrivacyProtocol();
        HELP = config.getHelp();
        INTEGRAL_REWARD = config.getIntegralReward();
        QQ_DEVELOPER_GROUP = config.getQqDeveloperGroup();
        if (config.getNoGiftIntegralFlavor() != null) {
            NO_GIFT_INTEGRAL_FLAVOR = config.getNoGiftIntegralFlavor();
        }
        cloudPhone = config.getCloudPhone();
        virtual = config.getVirtual();
        SHOW_BUY_ALONE_SCRIPT = config.getShowBuyAloneScript() == 1;
        ACTIVITY_GROUP = config.getActivityGroup() == 1;
        if (config.getVipPrices() != null) {
            VIP_PRICES = config.getVipPrices();
        }
    }

    /** Takes the welfare QQ group's join key (key welfareQq). */
    public static void initQq(String groupKey) {
        QQ_GROUP = groupKey;
    }

    /** The preference key of the user's avatar URL (PersonInfoActivity writes it, SPUtils.getUserAvatar reads it). */
    public static final String LOGIN_Avatar = "avatar";
    /** Whether buy-alone scripts are sold (common config showBuyAloneScript); see AppUtils.isShowBuyAloneScript. */
    public static boolean SHOW_BUY_ALONE_SCRIPT = false;
    /** Monthly membership prices in yuan by fee state ("1" VIP, "2" SVIP, "4" CIP), from the common config (vipPrices). */
    public static java.util.Map<String, String> VIP_PRICES = new java.util.HashMap<>();
}
