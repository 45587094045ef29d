/*
 * Resumable single-file download over OkHttp. download() measures the existing file, asks for the
 * rest with a Range header and enqueues the call. The response body is written on OkHttp's thread,
 * appended on 206 or written from scratch on a full reply. Every progress, success and failure
 * report goes through deliver, so the callback runs on the Platform callback executor rather than
 * on the network thread.
 */
package com.drasalia.basecommonlib.download.bean

import com.drasalia.basecommonlib.download.interfaces.Callback
import com.torvenix.bamenshenqi.download.utils.Platform
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads one task's url to filePath/fileName, resuming after the bytes already on disk.
 */
class TaskHandler(
    private val okHttpClient: OkHttpClient,
    private val taskEntity: TaskEntity,
    private val callback: Callback<*>?
) {

    fun download() {
        val file = File(taskEntity.filePath, taskEntity.fileName ?: "")
        file.parentFile?.mkdirs()
        // The existing length is the resume point, so with 1000 bytes on disk the header asks for
        // "bytes=1000-".
        val downloaded = if (file.exists()) file.length() else 0L
        val request = Request.Builder()
            .url(taskEntity.url ?: "")
            .header("RANGE", "bytes=$downloaded-")
            .build()
        okHttpClient.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliver { callback?.onFailure(taskEntity, e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body
                // A 416 after a partial file means nothing remains past the resume point, so the
                // file is taken as complete.
                if (response.code == 416 && downloaded > 0) {
                    deliver { callback?.onSuccess(taskEntity, file) }
                    return
                }
                if (!response.isSuccessful || body == null) {
                    deliver { callback?.onFailure(taskEntity, "HTTP " + response.code) }
                    return
                }
                // A server that ignores the range sends the whole file again.
                val append = response.code == 206
                var current = if (append) downloaded else 0L
                // With 1000 bytes kept and a 206 body of 500, current starts at 1000 and total is
                // 1500.
                val total = current + body.contentLength()
                try {
                    FileOutputStream(file, append).use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8 * 1024)
                            var count: Int
                            while (input.read(buffer).also { count = it } != -1) {
                                out.write(buffer, 0, count)
                                current += count
                                // Copies current into a val so that each posted lambda reports the
                                // count at that moment, not whatever the loop has reached when the
                                // lambda runs.
                                val progress = current
                                deliver { callback?.onProgress(taskEntity, progress, total) }
                            }
                        }
                    }
                    deliver { callback?.onSuccess(taskEntity, file) }
                } catch (e: IOException) {
                    deliver { callback?.onFailure(taskEntity, e.message) }
                }
            }
        })
    }

    private fun deliver(action: () -> Unit) {
        Platform.get().defaultCallbackExecutor().execute(action)
    }
}
