package com.drasalia.basecommonlib.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as text. */
object DateUtil {

    /** The date in the given SimpleDateFormat pattern, e.g. "yyyy-MM". */
    @JvmStatic
    fun getDateFormat(date: Date, format: String): String = SimpleDateFormat(format, Locale.CHINA).format(date)
}
