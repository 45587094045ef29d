/*
 * Mutable, serializable description of one download. TaskHandler reads url, filePath and fileName
 * to build the request and the target file, and taskStatus starts at 0.
 */
package com.drasalia.basecommonlib.download.bean

import java.io.Serializable

/**
 * One download task: where the file comes from and where it goes, with its status code (the
 * download state of the AppInfo that owns it).
 */
class TaskEntity : Serializable {
    var url: String? = null
    var filePath: String? = null
    var fileName: String? = null
    var taskStatus: Int = 0
    var fileMd5: String? = null
    /** Set while a download started on Wi-Fi goes on over mobile data. */
    var isWifiToMobile: Boolean = false
}
