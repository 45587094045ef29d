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

    public static String NO_CODE_GIFT_APPLY_URL = Provider.getProperty("H5_DOMAIN") + "gift/apply";
    public static String ANTI_ADDICTION_INSTRUCTIONS_URL = Provider.getProperty("H5_DOMAIN") + "anti-addiction";

    public static void init(int currentNetwork) {
        CURRENT_NETWORK = currentNetwork;
    }
}
