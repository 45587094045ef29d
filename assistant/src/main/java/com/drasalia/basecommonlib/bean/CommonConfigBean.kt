/*
 * Holds the parsed configuration and checks none of its values. Every nullable field may be
 * missing, and each Int switch defaults to 0, which is its off state.
 */
package com.drasalia.basecommonlib.bean

/**
 * The common configuration read at start (key domain_name_ry): the splash ad, the web site
 * address, the agreement/help pages, the developers' QQ group, the flavours without gift points,
 * the run environments offered for download and the switches. BmConstant.init takes it.
 */
class CommonConfigBean {
    var splashAd: BannerBean? = null
    var wwwUrl: String? = null
    var userProtocol: String? = null
    var privacyProtocol: String? = null
    var help: String? = null
    var integralReward: String? = null
    var qqDeveloperGroup: String? = null
    /**
     * Names the flavours without gift points, and is null when the configuration lists none.
     */
    var noGiftIntegralFlavor: Array<String>? = null
    /**
     * Each run environment is its own DownloadBean, and either one may be null independently of
     * the other.
     */
    var cloudPhone: DownloadBean? = null
    var virtual: DownloadBean? = null
    /** 1 when buy-alone scripts are sold (their income tab, rules and prices show). */
    var showBuyAloneScript: Int = 0
    /** Monthly membership prices in yuan by fee state ("1" VIP, "2" SVIP, "4" CIP). */
    var vipPrices: Map<String, String>? = null
    /** 1 when screens read a copied group-buy password (BmConstant.ACTIVITY_GROUP). */
    var activityGroup: Int = 0
}
