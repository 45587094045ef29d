/*
 * The three calls report progress as current out of total, the finished file, or a failure whose
 * message may be null.
 */
package com.drasalia.basecommonlib.download.interfaces

import com.drasalia.basecommonlib.download.bean.TaskEntity
import java.io.File

/**
 * Progress and outcome of one download task (TaskHandler), delivered on the main thread.
 */
interface Callback<T> {

    fun onProgress(task: TaskEntity, current: Long, total: Long)

    fun onSuccess(task: TaskEntity, file: File)

    fun onFailure(task: TaskEntity, message: String?)
}
