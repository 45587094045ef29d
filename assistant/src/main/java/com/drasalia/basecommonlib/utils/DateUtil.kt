/*
 * Formats and reads times with a new SimpleDateFormat on every call, in Locale.CHINA, so no
 * formatter is shared between threads. Both public checks read their input through parse, which
 * throws ParseException for null or unreadable text.
 */
package com.drasalia.basecommonlib.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as text. */
object DateUtil {

    /** The date in the given SimpleDateFormat pattern, e.g. "yyyy-MM". */
    @JvmStatic
    fun getDateFormat(date: Date, format: String): String = SimpleDateFormat(format, Locale.CHINA).format(date)

    /**
     * Text longer than the ten characters of yyyy-MM-dd is read with its time of day; shorter text
     * is read as a date at midnight.
     */
    private fun parse(time: String): Date =
            SimpleDateFormat(if (time.length > 10) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd", Locale.CHINA).parse(time)
                    ?: throw ParseException(time, 0)

    /** A time ("yyyy-MM-dd[ HH:mm:ss]") as 刚刚, N分钟前, N小时前, N天前 (under 30 days), or its date. */
    @JvmStatic
    @Throws(ParseException::class)
    fun getTimeFormatText(time: String?): String {
        val date = parse(time ?: throw ParseException("null", 0))
        // Minutes are truncated: a time 90 minutes ago gives 90/60 = 1, so "1小时前", and a time in
        // the future gives a negative count and so 刚刚.
        val minutes = (System.currentTimeMillis() - date.time) / 60000
        return when {
            minutes < 1 -> "刚刚"
            minutes < 60 -> "${minutes}分钟前"
            minutes < 24 * 60 -> "${minutes / 60}小时前"
            minutes < 30 * 24 * 60 -> "${minutes / (24 * 60)}天前"
            else -> getDateFormat(date, "yyyy-MM-dd")
        }
    }

    /** Whether the time ("yyyy-MM-dd[ HH:mm:ss]") is on yesterday's date or later. */
    @JvmStatic
    @Throws(ParseException::class)
    fun isYesterday(time: String?): Boolean {
        val date = parse(time ?: throw ParseException("null", 0))
        val start = java.util.Calendar.getInstance()
        start.add(java.util.Calendar.DAY_OF_YEAR, -1)
        start.set(java.util.Calendar.HOUR_OF_DAY, 0)
        start.set(java.util.Calendar.MINUTE, 0)
        start.set(java.util.Calendar.SECOND, 0)
        start.set(java.util.Calendar.MILLISECOND, 0)
        return !date.before(start.time)
    }
}
