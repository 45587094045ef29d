/*
 * A plain script entry. State 0, the default, marks it as not downloaded, and size is a Long byte
 * count, e.g. 1048576 for one megabyte.
 */
package com.drasalia.basecommonlib.bean

/**
 * A script that can be downloaded as an app: icon, name, author, time, description, package, download url, size in bytes and state (0 not downloaded).
 */
class DownloadScriptBean {
    var icon: String? = null
    var scriptName: String? = null
    var authorName: String? = null
    var createTime: String? = null
    var introduce: String? = null
    var packageName: String? = null
    var downloadUrl: String? = null
    var size: Long = 0
    var state: Int = 0
}
