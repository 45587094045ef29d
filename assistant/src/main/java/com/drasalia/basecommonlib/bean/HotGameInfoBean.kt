/*
 * Pairs a game's own download with its nested scripts. Here downloadSize is text, unlike the Long
 * sizes of DownloadScriptBean, so it must be parsed before any arithmetic.
 */
package com.drasalia.basecommonlib.bean

/**
 * A game and its download: package, icon, name, number of scripts, size in bytes (as text), download link and its scripts.
 */
class HotGameInfoBean {
    var packageName: String? = null
    var icon: String? = null
    var name: String? = null
    var scriptNum: Int = 0
    var downloadSize: String? = null
    var downloadLink: String? = null
    var scriptDownloads: List<DownloadScriptBean>? = null
}
