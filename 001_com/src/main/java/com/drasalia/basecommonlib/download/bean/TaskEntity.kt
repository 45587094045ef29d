package com.drasalia.basecommonlib.download.bean

import java.io.Serializable

/**
 * One file download: its url, the folder and name it is saved under, the state it was started
 * with, the MD5 the file must have, and whether it went on over mobile data after the Wi-Fi was
 * lost.
 */
class TaskEntity : Serializable {
    var url: String? = null
    var filePath: String? = null
    var fileName: String? = null
    var taskStatus: Int = 0
    var fileMd5: String? = null
    var wifiToMobile: Boolean = false
}
