/*
 * Mutable, serializable holder of one app's download state. The default state -1 and progress 0
 * stand for not started, and taskEntity stays null until a task is attached.
 */
package com.drasalia.basecommonlib.download.bean

import java.io.Serializable

/**
 * Download progress of one app: the state code the progress buttons show (-1 not started,
 * 0 waiting, 1 paused, 2 downloading, 3/6 failed, 4 continue, 5 downloaded, 7 update,
 * 8 download again, 9 checking), the percentage and the task behind it.
 */
open class BMDownloadInfo : Serializable {
    var state: Int = -1
    var progress: Int = 0
    var gameSize: Long = 0
    var downloadUrl: String? = null
    var taskEntity: TaskEntity? = null
    var isAutoRename: Boolean = false
}
