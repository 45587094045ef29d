/*
 * Constants and start-up values shared across modules. Every H5 page URL is built once, when the
 * class first loads, by appending a path to the H5_DOMAIN property. That property must therefore
 * be readable before any field here is touched, and it must end with a slash, since none of the
 * paths starts with one. The non-final fields can be reassigned at run time, and CURRENT_NETWORK
 * holds 0 until init runs.
 */
package com.drasalia.basecommonlib.constant;

import com.torvenix.resource.Provider;

/**
 * Values shared by the modules: the common numbers, the login type kept in the account table, and
 * the H5 pages, whose host is the H5_DOMAIN setting (provider.properties).
 */
public class BmConstants {

    public static final int COMMON_ZERO = 0;
    public static final int COMMON_ONE = 1;
    public static final int COMMON_TWO = 2;

    /** The login type of the account in use (AccountUtils). */
    public static final int TYPE_CURRENT_LOGIN = 1;

    /** The environment (see BmConstant.RELEASE, PRODUCT, TEST, JOIN), set by init. */
    public static int CURRENT_NETWORK;

    /**
     * A domain value D gives D + "gift/apply". A later change to the property does not reach these
     * strings, because they are already built.
     */
    public static String NO_CODE_GIFT_APPLY_URL = Provider.getProperty("H5_DOMAIN") + "gift/apply";
    public static String ANTI_ADDICTION_INSTRUCTIONS_URL = Provider.getProperty("H5_DOMAIN") + "anti-addiction";

    // the web container's pages (BmWebViewActivity, JavaScriptCallback), the titles its
    // right button knows, the channel's QQ and the accelerator app's package (settings).
    public static String VOW_ETIQUWTTE = Provider.getProperty("H5_DOMAIN") + "vow";
    public static String CUSTOMER_SERVICE = Provider.getProperty("H5_DOMAIN") + "customer-service";
    public static String ETIQUWTTE = Provider.getProperty("H5_DOMAIN") + "etiquette";
    public static String GUIDE_REBATES_URL = Provider.getProperty("H5_DOMAIN") + "rebate/guide";
    public static String NEW_APPLY_GUILD = Provider.getProperty("H5_DOMAIN") + "guild/apply";
    public static String NEW_CHANGE_GAME_GUILD = Provider.getProperty("H5_DOMAIN") + "guild/change-game";
    public static String BMB_URL = Provider.getProperty("H5_DOMAIN") + "bmb/mall";
    public static final String GUIDE_REBATES = "返利指南";
    public static final String STR_APPLY_GUILD = "申请公会";
    public static final String STR_CHANGE_GAME_GUILD = "更换游戏公会";
    public static String CURRENT_CHANNEL_QQ = Provider.getProperty("CHANNEL_QQ");
    public static String GA_PACKAGENAME = Provider.getProperty("GA_PACKAGENAME");

    // the app-store pages' switches, start mode and pages (card wallet, coin mall, search
    // entries).
    public static final String switch_open = "1";
    /** AppEntity.startMode of an app that runs in the MOD sandbox. */
    public static final int FLAG_APP_MOD = 2;
    public static String CARDINTR_URL = Provider.getProperty("H5_DOMAIN") + "card/instructions";
    public static String BMDOU_URL = Provider.getProperty("H5_DOMAIN") + "bmdou/mall";
    public static final String CARD_EXCHANGE_CENTER = "bm://page.cardExchangeCenter";
    public static String PlayOfMiniGameURL = Provider.getProperty("H5_DOMAIN") + "mini-game";
    public static String PlayOfOnlineURL = Provider.getProperty("H5_DOMAIN") + "online-play";

    /**
     * Nothing guards repeated calls, so the last value passed wins.
     */
    public static void init(int currentNetwork) {
        CURRENT_NETWORK = currentNetwork;
    }
}
