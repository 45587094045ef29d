package com.drasalia.basecommonlib.bean

/**
 * A banner or splash ad; imageUrl is its picture.
 */
class BannerBean {
    var imageUrl: String? = null
}
