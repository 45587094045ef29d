/*
 * Both fields start null, so a banner may come without a picture or without a link.
 */
package com.drasalia.basecommonlib.bean

/**
 * A banner, menu item or splash ad; imageUrl is its picture, jumpUrl what a tap opens (PageJumpUtil.jumpToPage).
 */
class BannerBean {
    var imageUrl: String? = null
    var jumpUrl: String? = null
}
