/*
 * Holds two private lists of ten identifiers each and two pass-through filters: banner() ignores
 * its input, and environment() neither reads nor changes the list it is given.
 */
package com.drasalia.basecommonlib

import com.drasalia.basecommonlib.bean.DownloadBean

object DataOptimized {


    private var bannerList: MutableList<String> = mutableListOf("ayt_banner",
        "mzy_banner",
        "ddy_banner",
        "ldy_banner",
        "szy_banner",
        "lgy_banner",
        "amy_banner",
        "kbk_banner",
        "ysy_banner",
        "lyy_banner")

    private var environmentList: MutableList<String> = mutableListOf("com.haimawan.cloud.bigphone",
        "com.eternity.appstream",
        "com.zalrezo.ddyun",
        "com.ld.dianquan",
        "com.gemini.cloud.client",
        "com.huang.autorun",
        "com.armyun.yunphone",
        "com.kbk.cloudphone",
        "com.yuncap.cloudphone",
        "com.lanyun.jisuclient")

    /**
    * Banner detection is currently disabled; always returns false.
    */
    fun banner(icon: String): Boolean {
        return false
    }
    /**
     * Returns the caller's own list instance, not a copy, so a later change made through the
     * result also changes the input list, and an empty list comes back as that same empty list.
     */
    fun environment(list: MutableList<DownloadBean>): MutableList<DownloadBean> {
        return list
    }
}
