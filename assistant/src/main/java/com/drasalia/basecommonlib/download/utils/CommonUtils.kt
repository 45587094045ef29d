/*
 * String parsing helpers that return a caller-given default on failure, plus bitmap/byte
 * conversion, HTML parsing and random-string builders. Each parser rejects null and blank input
 * first, then tries the parse and catches NumberFormatException. The methods keep no shared state,
 * so every call stands alone.
 */
package com.drasalia.basecommonlib.download.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils

import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Random

/**
 * 工具类
 */
object CommonUtils {
    /**
     * String转成int
     */
    @JvmStatic
    fun getStringToInt(string: String?, defaultVaules: Int): Int {
        if (string == null) return defaultVaules
        // The trim treats every char up to a space as blank, including tabs and newlines, so a
        // string of only spaces or tabs returns the default.
        if (string.trim { it <= ' ' }.isEmpty()) return defaultVaules
        try {
            return string.toInt()
        } catch (e: NumberFormatException) {
            try {
                // Decimal text falls back to a double that is truncated toward zero: "3.7" gives 3
                // and "-2.9" gives -2.
                return string.toDouble().toInt()
            } catch (e: NumberFormatException) {
                return defaultVaules
            }
        }

    }

    @JvmStatic
    fun getStringToLong(string: String?, defaultVaules: Long): Long {
        if (string == null) return defaultVaules
        if (string.trim { it <= ' ' }.isEmpty()) return defaultVaules
        try {
            return string.toLong()
        } catch (e: NumberFormatException) {
            try {
                return string.toDouble().toInt().toLong()
            } catch (e: NumberFormatException) {
                return defaultVaules
            }
        }

    }

    fun getStringToDouble(string: String?, defaultValue: Double): Double {
        if (string == null) return defaultValue
        if (string.trim { it <= ' ' }.isEmpty()) return defaultValue
        try {
            // parseDouble also accepts forms such as "1e3" (1000.0) and "NaN"; any other
            // unparsable text returns the default.
            return java.lang.Double.parseDouble(string)
        } catch (e: NumberFormatException) {
            return defaultValue
        }

    }

    fun getStringToFloat(string: String?, defaultValue: Float): Float {
        if (string == null) return defaultValue
        if (string.trim { it <= ' ' }.isEmpty()) return defaultValue
        try {
            return java.lang.Float.parseFloat(string)
        } catch (e: NumberFormatException) {
            return defaultValue
        }

    }

    fun getStringToBoolean(string: String?, defaultVaules: Boolean): Boolean {
        if (string == null) return defaultVaules
        if (string.trim { it <= ' ' }.isEmpty()) return defaultVaules
        try {
            return string.toBoolean()
        } catch (e: NumberFormatException) {
            return defaultVaules
        }

    }

    /**
     * Bitmap转byte[]
     */
    fun Bitmap2Bytes(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    /**
     * byte[]转Bitmap
     */
    fun Bytes2Bitmap(b: ByteArray): Bitmap? {
        // Empty input returns null without decoding; decodeByteArray itself also returns null for
        // bytes it cannot decode.
        return if (b.isNotEmpty()) {
            BitmapFactory.decodeByteArray(b, 0, b.size)
        } else {
            null
        }
    }

    @JvmStatic
    fun getRandomPassword(): String {
        // The result is "bm" followed by six SecureRandom digits, for example "bm049213", so it is
        // always eight characters long.
        var password = StringBuffer("bm")
        val random = SecureRandom()
        for (i in 0 until 6) {
            password.append(random.nextInt(10))
        }
        return password.toString()
    }

    fun fromHtml(content: String?): Spanned? {
        // Null or empty content returns null; API 24 and up pass FROM_HTML_MODE_LEGACY, while
        // older versions use the one-argument form.
        return if (!TextUtils.isEmpty(content)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(content)
            }
        } else null
    }


    /**
     * min must not exceed max, because a non-positive bound makes nextInt throw
     * IllegalArgumentException.
     */
    fun getRandom(min: Int, max: Int): String {
        val r = Random()
        // With min 5 and max 10, nextInt gives 0..5, and the
        // result is 5..10.
        return (r.nextInt(max - min + 1) + min).toString()
    }

    /**
     * Builds the string the same way as getRandomPassword.
     */
    fun getRandomPassword1(): String {
        var password = StringBuffer("bm")
        val random = SecureRandom()
        for (i in 0 until 6) {
            password.append(random.nextInt(10))
        }
        return password.toString()
    }
}
