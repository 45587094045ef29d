package com.drasalia.basecommonlib.download.bean

import java.io.Serializable

/**
 * The download part of an app record (AppInfo extends it): where the file comes from, the
 * download state (the codes of the download manager, -1 for none), the progress in percent and
 * the task that runs it.
 */
open class BMDownloadInfo : Serializable {
    var downloadUrl: String? = null
    var state: Int = 0
    var progress: Int = 0
    var taskEntity: TaskEntity? = null
}
