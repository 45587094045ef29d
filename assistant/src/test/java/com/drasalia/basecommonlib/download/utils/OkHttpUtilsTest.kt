/*
 * Runs OkHttpUtils downloads against StandIn.url() and compares the saved bytes with sample, read
 * from the test resources. Downloads finish on other threads, so Result waits on a latch for
 * either onComplete or onFail, and the task-based download is polled with Waits.until. The cases
 * cover resuming from a partial file, writing to a given path, and failing on a refused connection
 * or an HTTP 404.
 */
package com.drasalia.basecommonlib.download.utils

import com.drasalia.basecommonlib.download.bean.TaskEntity
import com.drasalia.basecommonlib.download.interfaces.Callback
import com.drasalia.downframework.data.entity.AppInfo
import com.lanberix.assistant.testsupport.AppTest
import com.lanberix.assistant.testsupport.StandIn
import com.lanberix.assistant.testsupport.Waits
import com.lanberix.backend.StandInServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class OkHttpUtilsTest : AppTest() {

    /**
     * Read through StandInServer's class loader from /backend/files; it is the reference every
     * downloaded file is compared with.
     */
    private val sample: ByteArray =
        StandInServer::class.java.getResourceAsStream("/backend/files/sample.txt")!!.readBytes()

    /**
     * The latch counts down on either outcome, so await returns after success or failure. onFail
     * turns a null message into "failed", so a failure is never read as null.
     */
    private class Result : OkHttpUtils.DownloadCallback {
        val done = CountDownLatch(1)
        var file: File? = null
        var failure: String? = null
        var lastProgress = 0
        override fun onComplete(file: File) { this.file = file; done.countDown() }
        override fun onFail(msg: String?) { failure = msg ?: "failed"; done.countDown() }
        override fun onProgress(current: Long, total: Long, progress: Int) { lastProgress = progress }
        // Waits at most ten seconds for one of the two outcomes.
        fun await(): Result { assert(done.await(10, TimeUnit.SECONDS)); return this }
    }

    @Test
    fun aStartedDownloadResumesFromWhatIsOnDisk() {
        val partial = File(OkHttpUtils.getDefaultFilePath(), "sample.apk")
        // Leaves the first 1000 bytes on disk as a partial download. The test then expects the
        // whole file and a final progress of 100.
        partial.writeBytes(sample.copyOf(1000))

        val result = Result()
        OkHttpUtils.instance!!.downloadApk(StandIn.url() + "download/sample.txt", "sample.apk", result)

        assertArrayEquals(sample, result.await().file!!.readBytes())
        assertEquals(100, result.lastProgress)
    }

    @Test
    fun aFileDownloadsToItsPathAndAnUnreachableHostOrMissingFileFails() {
        val target = File(app.cacheDir, "plugins/sample.txt")
        val ok = Result()
        OkHttpUtils.instance!!.downloadFileToPath(StandIn.url() + "download/sample.txt", target.path, ok)
        assertArrayEquals(sample, ok.await().file!!.readBytes())

        val refused = Result()
        // Port 1 on the loopback address normally refuses connections, so this call is expected to
        // fail with some message.
        OkHttpUtils.instance!!.downApkNew("http://127.0.0.1:1/none.apk", "none.apk", refused)
        assertNotNull(refused.await().failure)

        // a file the server does not have fails instead of never answering
        val missing = Result()
        OkHttpUtils.instance!!.downloadApk(StandIn.url() + "download/none.apk", "none.apk", missing)
        // The failure message takes the form HTTP plus the status code.
        assertEquals("HTTP 404", missing.await().failure)
    }

    @Test
    fun anAppDownloadRunsAsATask() {
        val app = AppInfo()
        app.downloadUrl = StandIn.url() + "download/sample.txt"
        var done: File? = null
        val callback = object : Callback<AppInfo> {
            override fun onProgress(task: TaskEntity, current: Long, total: Long) {}
            override fun onSuccess(task: TaskEntity, file: File) { done = file }
            override fun onFailure(task: TaskEntity, message: String?) {}
        }

        // download is expected to attach a TaskEntity to the AppInfo, holding the same URL.
        OkHttpUtils.instance!!.download(app, this.app.cacheDir.path, "task.txt", callback)
        // Only onSuccess sets done, so a failed task ends in Waits.until giving up rather than in
        // an early return.
        Waits.until { done != null }

        assertArrayEquals(sample, done!!.readBytes())
        assertEquals(app.downloadUrl, app.taskEntity!!.url)
    }
}
