package com.drasalia.basecommonlib.bean

/**
 * The common configuration read at start: the splash ad and the web site address.
 */
class CommonConfigBean {
    var splashAd: BannerBean? = null
    var wwwUrl: String? = null
}
