/*
 * A plain download entry with no logic of its own. Only type decides between opening and
 * downloading, and size is a Long so that large packages fit.
 */
package com.drasalia.basecommonlib.bean

/**
 * A tool or app recommended for download (run environments, tools): name, icon, size in bytes, url, package, whether it is marked recommended (1), its strategy page and type (3 opens the url instead of downloading).
 */
class DownloadBean {
    var name: String? = null
    var icon: String? = null
    var content: String? = null //说明, html
    var size: Long = 0
    var url: String? = null
    var packageName: String? = null
    var recommend: Int = 0
    var strategyUrl: String? = null
    var type: Int = 0
}
