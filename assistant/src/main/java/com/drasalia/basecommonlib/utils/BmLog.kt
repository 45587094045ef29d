/*
 * Sends log messages through two XLog logger builders, both taken from one global configuration
 * that has the fixed tag and full level. One builder has its level overridden to NONE. The other
 * writes only to date-named files under the external storage directory. The companion object's
 * initializers run in textual order, so the file printer exists before the init block configures
 * XLog and derives both builders. Nullable messages go through toString, so a null message becomes
 * the text "null".
 */
package com.drasalia.basecommonlib.utils

import android.os.Environment
import com.blankj.utilcode.util.GsonUtils
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.Flattener2
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import java.text.SimpleDateFormat
import java.util.Locale

class BmLog {
    companion object {
        /**
         * Tag used by the single-argument methods and by the global XLog configuration.
         */
        val tag = "BmLog"
        /**
         * Formats each file line's timestamp to the second, with dashes between every part; only
         * the file flattener uses it.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA)

        private val filePrinter = FilePrinter //设置的是文件日志跟踪的实现类
            .Builder(Environment.getExternalStorageDirectory().absolutePath + "/bmsq/log") //设置打印文件日志的路径
            .fileNameGenerator(object : DateFileNameGenerator() {
                override fun generateFileName(logLevel: Int, timestamp: Long): String {
                    // Keeps the base generator's date-based name and only appends the extension.
                    return super.generateFileName(logLevel, timestamp) + ".log"
                }
            }) //设置生成的文件名：yyyy-MM-dd.log
            .backupStrategy(NeverBackupStrategy()) //设置保存的策略：不备份
            .cleanStrategy(FileLastModifiedCleanStrategy(1000L * 60 * 60 * 24 * 5)) //设置清除策略：文件最后修改时间超出5天后清除
            .flattener(Flattener2 { timeMillis, logLevel, logTag, message ->
                "${dateFormat.format(timeMillis)} ${LogLevel.getShortLevelName(logLevel)}/$logTag: $message"
            })
            .build()
        private val console: Logger.Builder //仅控制台
        private val fileLogger: Logger.Builder //仅文件

        init {
            val config: LogConfiguration = LogConfiguration.Builder() //配置打印级别
                .logLevel(LogLevel.ALL) //设置自定义的tag
                .tag(tag)
                .build()
            // XLog is initialized first because XLog.logLevel and XLog.printers below build on the
            // global configuration.
            XLog.init(config, AndroidPrinter(true))
            // Builder that keeps the global printers but sets the level to NONE; every v, d, i, w,
            // e and json method goes through it.
            console = XLog.logLevel(LogLevel.NONE)
            // Builder whose only printer is the file printer; the file and json2File methods use
            // it.
            fileLogger = XLog.printers(filePrinter)
        }

        @JvmStatic
        fun v(msg: String?) {
            console.tag(tag)
                .v(msg.toString())
        }

        @JvmStatic
        fun d(msg: String?) {
            console.tag(tag)
                .d(msg.toString())
        }

        @JvmStatic
        fun i(msg: String?) {
            console.tag(tag)
                .i(msg.toString())
        }

        @JvmStatic
        fun w(msg: String?) {
            console.tag(tag)
                .w(msg.toString())
        }

        @JvmStatic
        fun e(msg: String?) {
            console.tag(tag)
                .e(msg.toString())
        }

        @JvmStatic
        fun json(msg: String?) {
            console.tag(tag)
                .json(msg.toString())
        }

        @JvmStatic
        fun file(tag: String?, exception: Throwable, msg: String = "") {
            // Logs at error level with the throwable attached; msg defaults to empty, so callers
            // can pass only the exception.
            fileLogger.tag(tag)
                .e(msg, exception)
        }

        @JvmStatic
        fun file(tag: String, msg: String?) {
            // Unlike the console methods, the message is passed on as is, without toString.
            fileLogger.tag(tag)
                .d(msg)
        }

        @JvmStatic
        fun json2File(tag: String?, obj: Any?) {
            // GsonUtils serializes obj to a JSON string first, which is then logged through the
            // JSON formatter.
            fileLogger.tag(tag)
                .json(GsonUtils.toJson(obj))
        }

        @JvmStatic
        fun v(tag: String?, msg: String?) {
            console.tag(tag)
                .v(msg.toString())
        }

        @JvmStatic
        fun d(tag: String?, msg: String?) {
            console.tag(tag)
                .d(msg)
        }

        @JvmStatic
        fun i(tag: String?, msg: String?) {
            console.i(tag, msg.toString())
        }

        @JvmStatic
        fun w(tag: String?, msg: String?) {
            console.tag(tag)
                .w(msg.toString())
        }

        @JvmStatic
        fun e(tag: String?, msg: String?) {
            console.tag(tag)
                .e(msg.toString())
        }

        @JvmStatic
        fun json(tag: String, msg: String?) {
            console.tag(tag)
                .json(msg.toString())
        }
    }
}
