/*
 * Downloads files over HTTP with OkHttp into external storage and reports progress, completion and
 * failure through DownloadCallback. One process-wide instance, built by initClient, holds a shared
 * OkHttpClient. The AppInfo-based download and the resumable downloadApk use that shared client,
 * while downApk, downApkNew and downloadFileToPath each build a fresh client per call. Every
 * request is enqueued, so the body is read on an OkHttp worker thread and copied in 2 KB chunks
 * into a file prepared by a createFile helper, with onProgress after each chunk and onComplete at
 * end of stream. Only downloadApk continues a partial file; the others delete and recreate their
 * target each time.
 */
package com.drasalia.basecommonlib.download.utils

import android.os.Environment
import android.util.Log

import com.torvenix.bamenshenqi.download.utils.Platform
import com.drasalia.basecommonlib.download.bean.TaskEntity
import com.drasalia.basecommonlib.download.bean.TaskHandler
import com.drasalia.basecommonlib.download.interfaces.Callback
import com.drasalia.downframework.data.entity.AppInfo

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Holds the client every shared-client download goes through, plus the Platform whose executor
 * callers may use to deliver results.
 */
class OkHttpUtils(okHttpClient: OkHttpClient?) {


    /**
     * The last call started by downloadApk; each downloadApk replaces it.
     */
    private var call: Call? = null
    private val okHttpClient: OkHttpClient
    /**
     * Resolved once from Platform.get() and read only by getDelivery.
     */
    private val mPlatform: Platform

    init {
        // With no client supplied, a default one is built: it retries on connection failure, waits
        // 60 seconds each for connect, read and write, and speaks HTTP/1.1 only. A supplied client
        // is used exactly as given.
        if (okHttpClient == null) {
            this.okHttpClient = OkHttpClient.Builder()
                .retryOnConnectionFailure( true)// 是否进行断网重连的开关设置
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .protocols(
                    listOf(
                        Protocol.HTTP_1_1
                    )
                )
                .build()
        } else {
            this.okHttpClient = okHttpClient
        }

        mPlatform = Platform.get()
    }


    /**
     * Returns the platform's default callback executor. None of the download methods here post
     * through it, so their callbacks run on the OkHttp worker thread unless the caller hops
     * threads with this executor.
     */
    fun getDelivery(): Executor {
        return mPlatform.defaultCallbackExecutor()
    }

    /**
     * Fills the AppInfo's task entity from its download URL, state and MD5, plus the given path
     * and name. It then hands the entity, the shared client and the callback to a TaskHandler and
     * starts it.
     */
    fun download(
        appinfo: AppInfo,
        filePath: String?,
        fileName: String?,
        callback: Callback<*>?
    ): TaskHandler {
        // The AppInfo's existing entity is reused, so repeat downloads of one app share one entity
        // object. A new entity is made only when the AppInfo has none.
        var taskEntity = appinfo.taskEntity
        if (taskEntity == null) {
            taskEntity = TaskEntity()
        }
        taskEntity.url = appinfo.downloadUrl
        taskEntity.filePath = filePath
        taskEntity.fileName = fileName
        taskEntity.taskStatus = appinfo.state
        taskEntity.fileMd5 = appinfo.fileMd5
        // Stored back on the AppInfo so the next call for this app finds and refreshes the same
        // entity.
        appinfo.taskEntity = taskEntity
        val taskHandler =
            TaskHandler(okHttpClient, taskEntity, callback)
        // The download is started before the handler is returned, so the caller receives a handler
        // that is already running.
        taskHandler.download()
        return taskHandler
    }

    /**
     * Cancels every queued and running call on the shared client whose request tag equals tag by
     * equals(). Calls made by the methods that build their own OkHttpClient live on other
     * dispatchers and are not reached.
     */
    fun cancelTag(tag: Any) {
        val client: OkHttpClient = okHttpClient
        if (client != null) {
            for (call in client.dispatcher.queuedCalls()) {
                if (tag == call.request().tag()) {
                    call.cancel()
                }
            }
            for (call in client.dispatcher.runningCalls()) {
                if (tag == call.request().tag()) {
                    call.cancel()
                }
            }
        }
    }

    /**
     * Downloads url into bm.apk in the default folder, replacing any earlier copy, using a client
     * made for this call. A null url does nothing and reports nothing. A malformed url makes
     * Request.Builder.url throw IllegalArgumentException, which is caught at the end and passed to
     * onFail.
     */
    fun downApk(url: String?, callback: DownloadCallback?) {
        try {
            val request = if (url != null) Request.Builder().url(url).build() else null
            if (request != null) {
                val client = OkHttpClient()
                client.newCall(request).enqueue(object : okhttp3.Callback {
                    //下载失败
                    override fun onFailure(call: Call, e: IOException) {
                        callback?.onFail(e.message)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A non-2xx answer is closed and reported by failed, so the code below
                        // only reads successful bodies.
                        if (failed(response, callback)) return
                        if (response.body == null) return
                        var fos: FileOutputStream? = null
                        var iss: InputStream? = null
                        var total: Long? = null
                        var currentProgress = 0L
                        // Each read fills up to 2048 bytes, and each chunk written triggers one
                        // onProgress call.
                        val buffer = ByteArray(2 * 1024)

                        try {
                            iss = response.body?.byteStream()
                            total = response.body?.contentLength()
                            // createFile() deletes any previous bm.apk first, so each run starts
                            // from an empty file.
                            val file = createFile()

                            fos = FileOutputStream(file)

                            if (iss == null || total == null) {
                                try {
                                    iss?.close()
                                    fos.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                return
                            }

                            var s: Int
                            var percent: Int
                            //下载中
                            while (iss.read(buffer).also { s = it } != -1) {
                                fos.write(buffer, 0, s)
                                currentProgress += s
                                // Worked example: with total 2048000 and 512000 bytes written,
                                // 512000 / 2048000 * 100 gives 25. The float division keeps the
                                // fraction until the final toInt truncates it.
                                percent = (currentProgress * 1.0f / total * 100).toInt()
                                callback?.onProgress(currentProgress, total!!, percent)
                            }

                            fos.flush()
                            // onComplete fires only after read returns -1, that is, after the
                            // whole body has been copied.
                            callback?.onComplete(file!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback?.onFail(e.message)
                        } finally {
                            // Streams are closed on every path. Close errors are only printed, so
                            // they never reach the callback.
                            try {
                                iss?.close()
                                fos?.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
            }
        } catch (e: IllegalArgumentException) {
            callback?.onFail(e.message)
        }
    }

    /**
     * Resumable download of fileName into the default folder on the shared client. An existing
     * file is kept and its length becomes the resume offset. If it was last modified more than 24
     * hours ago, it is recreated empty and fetched from the start.
     */
    fun downloadApk(url: String?, fileName: String, callback: DownloadCallback?) {
        try {
            //创建文件
            val fileDir: String = getDefaultFilePath()
            val localFile = File(fileDir, fileName)
            if (!localFile.exists()) {
                val fileDirPath = localFile.parentFile
                // The folder is made on demand. If it can be neither found nor made, the empty
                // file is not created here, and onResponse tries to create it again before
                // writing.
                if (fileDirPath.exists() || fileDirPath.mkdirs()) {
                    localFile.createNewFile()
                }
            } else {
                //本地已存在该文件,判断是否需要重新下载进行覆盖
                val duration = System.currentTimeMillis() - localFile.lastModified()
                // 60 * 60 * 24 * 1000 is 86400000 ms. A file last touched 25 hours ago exceeds
                // this and is recreated, while one from 23 hours ago is resumed.
                val interval = (60 * 60 * 24 * 1000 //24小时
                        ).toLong()
                if (duration > interval) {
                    if (localFile.exists()) {
                        localFile.delete()
                    }
                    localFile.createNewFile()
                }
            }

            // A new or recreated file has length 0, so the request asks for the whole file. A kept
            // file of 1000 bytes instead sends the range bytes=1000-.
            var lastDownloadedSize = 0L //上一次下载的大小
            if (localFile.length() > 0) {
                //断点续传
                lastDownloadedSize = localFile.length()
            }

            // A null url becomes an empty string, which Request.Builder rejects with
            // IllegalArgumentException, caught at the end. Accept-Encoding identity keeps the body
            // uncompressed, so the bytes received are the bytes stored, and the Range offset and
            // content length count the same units as the file length.
            val request = Request.Builder()
                .url(url ?: "")
                .header(
                    "Connection", "close"
                ) // 告诉服务端客户端读取完数据后立即关闭连接
                .header("Accept-Encoding", "identity")
                .header("RANGE", "bytes=$lastDownloadedSize-") //断点续传要用到的，指示下载的区间
                .build()

            // Stored in the call field, replacing any earlier one, then enqueued on the shared
            // client's dispatcher.
            call = okHttpClient.newCall(request)
            call?.enqueue(object : okhttp3.Callback {

                //下载失败
                override fun onFailure(call: Call, e: IOException) {
                    callback?.onFail(e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    val myFile = File(fileDir, fileName)
                    if (response.isSuccessful) {
                        if (response.body == null) return
                        // Only 206 Partial Content means the server honoured the Range. Any other
                        // success, such as 200, carries the whole file, so the offset drops to 0
                        // and the file below is opened without append, which truncates it.
                        if (response.code != 206) lastDownloadedSize = 0L
                        var currentLength = lastDownloadedSize
                        // 断点续下，读取下一个 byte 开始写入文件
                        var fos: FileOutputStream? = null
                        var iss: InputStream? = null
                        val buffer = ByteArray(2 * 1024)
                        var contentLength: Long? = null
                        try {
                            iss = response.body?.byteStream()
                            contentLength = response.body?.contentLength()
                            if (!myFile.exists()) {
                                myFile.createNewFile()
                            }
                            // Append mode is used exactly when resuming, so new bytes follow the
                            // 1000 kept ones in the example instead of overwriting them.
                            fos = FileOutputStream(myFile, lastDownloadedSize > 0)

                            if (iss == null || contentLength == null) {
                                try {
                                    iss?.close()
                                    fos.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                return
                            }

                            var s: Int
                            var percent: Int
                            //下载中
                            while (iss.read(buffer).also { s = it } != -1) {
                                fos.write(buffer, 0, s)
                                currentLength += s

                                // On a 206, contentLength covers only the remaining part, so the
                                // total is offset plus contentLength. Resuming at 1000 with 3000
                                // left gives a total of 4000, and after 1000 more bytes
                                // currentLength is 2000, which reports 50.
                                percent = ((currentLength * 1.0f / (lastDownloadedSize + contentLength)) * 100).toInt()
                                callback?.onProgress(
                                    currentLength, lastDownloadedSize + contentLength,
                                    percent
                                )
                            }

                            fos.flush()
                            callback?.onComplete(myFile)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback?.onFail(e.message)
                            // 针对 SocketException 追加刷盘处理
                            if (e is SocketException && fos != null) {
                                try { fos.flush() } catch (ioEx: IOException) { ioEx.printStackTrace() }
                            }
                        } finally {
                            try {
                                iss?.close()
                                fos?.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else if (response.code == 416 && myFile.exists() && myFile.length() > 0) {
                        callback?.onComplete(myFile)
                    } else {
                        // Other statuses reach onFail as "HTTP " plus the code, for example HTTP
                        // 404.
                        callback?.onFail("HTTP " + response.code)
                    }
                }
            })
        } catch (e: IllegalArgumentException) {
            // Malformed URLs and file-creation IOExceptions raised before enqueue land here, on
            // the caller's thread rather than a worker thread.
            callback?.onFail(e.message)
        } catch (e: IOException) {
            callback?.onFail(e.message)
        }

    }

    /** An unsuccessful answer is closed and reported to [callback] as a failure: true then. */
    private fun failed(response: Response, callback: DownloadCallback?): Boolean {
        if (response.isSuccessful) return false
        // Closing releases the unread response body and its connection.
        response.close()
        callback?.onFail("HTTP " + response.code)
        return true
    }

    /**
     * Same copy loop as the bm.apk downApk, but the target is fileName in the external storage
     * root, recreated empty. The Call is returned so the caller can cancel it. A null or malformed
     * url returns null and triggers no callback.
     */
    fun downApk(fileName: String, url: String?, callback: DownloadCallback): Call? {
        try {
            val request = Request.Builder().url(url ?: "").build()
            val client = OkHttpClient()
            val call = client.newCall(request)
            call.enqueue(object : okhttp3.Callback {
                //下载失败回调
                override fun onFailure(call: Call, e: IOException) {
                    callback.onFail(e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (failed(response, callback)) return
                    if (response.body == null) return
                    var fos: FileOutputStream? = null
                    var iss: InputStream? = null
                    var total: Long? = null
                    var currentProgress = 0L
                    val buffer = ByteArray(2 * 1024)

                    try {
                        var count: Int
                        iss = response.body?.byteStream()
                        total = response.body?.contentLength()
                        val file = createFile(fileName)
                        fos = FileOutputStream(file)

                        if (iss == null || total == null) {
                            try {
                                iss?.close()
                                fos.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return
                        }

                        //下载中
                        while (iss.read(buffer).also { count = it } != -1) {
                            fos.write(buffer, 0, count)
                            currentProgress += count
                            val percent = (currentProgress * 1.0f / total * 100).toInt()
                            callback.onProgress(currentProgress, total, percent)
                        }

                        fos.flush()
                        callback.onComplete(file!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Copy errors are reported with an empty message; only network failures in
                        // onFailure carry e.message.
                        callback.onFail("")
                    } finally {
                        try {
                            iss?.close()
                            fos?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
            return call
        } catch (e: IllegalArgumentException) {
            return null
        }

    }

    /**
     * Same flow as the previous downApk, but the target is fileName inside the default download
     * folder, recreated empty by createFileNew before writing.
     */
    fun downApkNew(url: String?, fileName: String, callback: DownloadCallback): Call? {
        try {
            val request = Request.Builder().url(url ?: "").build()
            val client = OkHttpClient()
            val call = client.newCall(request)
            call.enqueue(object : okhttp3.Callback {
                //下载失败回调
                override fun onFailure(call: Call, e: IOException) {
                    callback.onFail(e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (failed(response, callback)) return
                    if (response.body == null) return
                    var fos: FileOutputStream? = null
                    var iss: InputStream? = null
                    var total: Long? = null
                    var currentProgress = 0L
                    val buffer = ByteArray(2 * 1024)

                    try {
                        var count: Int
                        iss = response.body?.byteStream()
                        total = response.body?.contentLength()
                        val file = createFileNew(fileName)
                        fos = FileOutputStream(file)

                        if (iss == null || total == null) {
                            try {
                                iss?.close()
                                fos.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return
                        }

                        //下载中
                        while (iss.read(buffer).also { count = it } != -1) {
                            fos.write(buffer, 0, count)
                            currentProgress += count
                            val percent = (currentProgress * 1.0f / total * 100).toInt()
                            callback.onProgress(currentProgress, total, percent)
                        }

                        fos.flush()
                        callback.onComplete(file!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.onFail("")
                    } finally {
                        try {
                            iss?.close()
                            fos?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
            return call
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    /**
     * 通用文件下载方法，支持指定完整文件路径
     * @param url 文件下载地址
     * @param filePath 完整文件保存路径（含文件名）
     * @param callback 回调
     */
    fun downloadFileToPath(url: String?, filePath: String, callback: DownloadCallback): Call? {
        try {
            // filePath is used as given, so the caller chooses the folder. Missing parent folders
            // are made by createNewFileByPath when the response arrives.
            val request = Request.Builder().url(url ?: "").build()
            val client = OkHttpClient()
            val call = client.newCall(request)
            call.enqueue(object : okhttp3.Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callback.onFail(e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (failed(response, callback)) return
                    if (response.body == null) return
                    var fos: FileOutputStream? = null
                    var iss: InputStream? = null
                    var total: Long? = null
                    var currentProgress = 0L
                    val buffer = ByteArray(2 * 1024)
                    try {
                        var count: Int
                        iss = response.body?.byteStream()
                        total = response.body?.contentLength()
                        // Any file already at filePath is deleted first, so the result never mixes
                        // old and new bytes.
                        val file = createNewFileByPath(filePath)
                        fos = FileOutputStream(file)
                        if (iss == null || total == null) {
                            try {
                                iss?.close()
                                fos.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return
                        }
                        //下载中
                        while (iss.read(buffer).also { count = it } != -1) {
                            fos.write(buffer, 0, count)
                            currentProgress += count
                            val percent = (currentProgress * 1.0f / total * 100).toInt()
                            callback.onProgress(currentProgress, total, percent)
                        }
                        fos.flush()
                        callback.onComplete(file!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.onFail("")
                    } finally {
                        try {
                            iss?.close()
                            fos?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
            return call
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    /**
     * Callbacks arrive on the OkHttp worker thread that reads the response. onProgress fires once
     * per chunk, so a large file produces many calls.
     */
    interface DownloadCallback {
        /**
         * 完成
         * @param file 文件
         */
        fun onComplete(file: File)

        /**
         * 失败
         */
        fun onFail(msg: String?)

        /**
         * 进度 0-100
         */
        fun onProgress(current: Long, total: Long, progress: Int)
    }

    //在外部存储根目录下重建指定名称的文件
    private fun createFile(fileName: String): File? {
        // Returns null only when createNewFile throws. If the delete fails, createNewFile returns
        // false and the old file is returned; the caller's FileOutputStream then truncates it.
        val sdFile = Environment.getExternalStorageDirectory()
        val file = File(sdFile.path, fileName)
        if (file.exists()) {
            file.delete()
        }
        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file
    }

    //在默认下载目录下重建 bm.apk 文件
    private fun createFile(): File? {
        val fileDir: String = getDefaultFilePath()
        // Fixed name, so every call of downApk(url, callback) targets this same file.
        val file = File(fileDir, "bm.apk")
        if (file.exists()) {
            file.delete()
        }
        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }


        return file
    }


    /**
     * 在默认下载目录下创建或重建指定名称的文件（不复用历史，每次下载时删除同名文件，创建新文件）
     * @param fileName 文件名
     * @return File 文件对象。创建失败返回null
     */
    private fun createFileNew(fileName: String): File? {
        val fileDir: String = getDefaultFilePath()
        val file = File(fileDir, fileName)
        if (file.exists()) {
            //如果文件已存在，就删除
            file.delete()
        }
        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file
    }

    //根据完整文件路径创建文件（自动创建父目录）
    private fun createNewFileByPath(filePath: String): File? {
        try {
            val file = File(filePath)
            // The whole missing parent chain is made in one mkdirs call. If that fails,
            // createNewFile throws IOException, which is caught below, and the result is null.
            if (file.parentFile != null && file.parentFile?.exists() == false) {
                file.parentFile?.mkdirs()
            }
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            return file
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    companion object {

        /**
         * Volatile plus the second null check inside synchronized mean initClient builds at most
         * one instance even when threads race. The first caller's client wins, and later arguments
         * are ignored.
         */
        @Volatile
        private var mInstance: OkHttpUtils? = null
        const val DEFAULT_MILLISECONDS = 10000L      //默认的超时时间
        fun initClient(okHttpClient: OkHttpClient?): OkHttpUtils? {
            if (mInstance == null) {
                synchronized(OkHttpUtils::class.java) {
                    if (mInstance == null) {
                        mInstance = OkHttpUtils(okHttpClient)
                    }
                }
            }
            return mInstance
        }

        /**
         * Reading instance goes through initClient(null), so if nothing set up the instance
         * earlier, the default client is used.
         */
        @JvmStatic
        val instance: OkHttpUtils?
            get() = initClient(null)

        /** Downloads url into the default folder's bm.apk (downApk). */
        @JvmStatic
        fun download(url: String?, callback: DownloadCallback) = instance!!.downApk(url, callback)

        /**
         * 获取默认文件路径
         * @return 文件路径
         */
        fun getDefaultFilePath(): String {
            // Creates the folder if it is absent and logs only when mkdirs succeeds. The path is
            // returned with its trailing slash even if the folder could not be made.
            val sdFile = Environment.getExternalStorageDirectory()
            val path = sdFile.absolutePath + "/okhttp/download/"
            val dir = File(path)
            if (!dir.exists() && dir.mkdirs()) {
                Log.d("DownloadTask", "create file dir success")
            }
            return path
        }
    }
}
