/*
 * Converts loosely formatted strings to numbers and booleans with fallbacks supplied by the
 * caller, builds short random digit strings, turns bitmaps into PNG bytes and back, and renders
 * HTML text as styled Spanned text. Every member is a stateless function or computed property on
 * one singleton object, so calls need no order and share no state. The parse helpers treat null
 * and blank input alike and return the supplied default for both.
 */
package com.zaldetec.kaifaban.guagua.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Random

object CommonUtils {

    @JvmStatic
    fun getStringToInt(string: String?, defaultVaules: Int): Int {
        var defaultVaule = defaultVaules
        if (string != null) {
            if ( "" == string.trim()) {
                return defaultVaule
            }

            try {
                defaultVaule = string.toInt()
            } catch (e: NumberFormatException) {
                try {
                    defaultVaule = string.toDouble().toInt()
                } catch (e1: NumberFormatException) {

                }

            }

        }
        return defaultVaule
    }

    @JvmStatic
    fun getStringToLong(string: String?, defaultVaules: Long): Long {
        var defaultVaule = defaultVaules
        if (string != null) {
            if ("" == string.trim()) {
                return defaultVaule
            }

            try {
                defaultVaule = string.toLong()
            } catch (e: NumberFormatException) {
                try {
                    defaultVaule = string.toDouble().toLong()
                } catch (e1: NumberFormatException) {

                }

            }

        }
        return defaultVaule
    }

    fun getStringToDouble(string: String?, defaultValue: Double): Double {
        if (string != null) {
            if ( "" == string.trim()) {
                return defaultValue
            }

            try {
                return java.lang.Double.parseDouble(string)
            } catch (e: NumberFormatException) {

            }

        }
        return defaultValue
    }

    fun getStringToFloat(string: String?, defaultValue: Float): Float {
        if (string != null) {
            if ( "" == string.trim()) {
                return defaultValue
            }

            try {
                return java.lang.Float.parseFloat(string)
            } catch (e: NumberFormatException) {

            }

        }
        return defaultValue
    }

    /**
     * Any non-blank string other than a case-insensitive "true" yields false, not the default.
     */
    fun getStringToBoolean(string: String?, defaultVaules: Boolean): Boolean {
        if (string != null) {
            return if ( "" == string.trim()) {
                defaultVaules
            } else java.lang.Boolean.parseBoolean(string)

        }
        return defaultVaules
    }

    @JvmStatic
    val randomPassword: String
        get() {
            val buffer = StringBuffer("bm")
            val random = SecureRandom()
            for (i in 0..5) {
                buffer.append(random.nextInt(10))
            }
            return buffer.toString()
        }

    fun Bitmap2Bytes(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG output is lossless, so the bytes keep every pixel of the bitmap.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    fun Bytes2Bitmap(b: ByteArray): Bitmap? {
        // Empty input returns null without attempting a decode.
        return if (b.size != 0) {
            BitmapFactory.decodeByteArray(b, 0, b.size)
        } else {
            null
        }
    }

    fun fromHtml(content: String?): Spanned? {
        if (!TextUtils.isEmpty(content)) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // content is non-null here because TextUtils.isEmpty returns true for null.
                Html.fromHtml(content!!, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(content)
            }
        }
        return null
    }

    fun getRandom(min: Int, max: Int): String {
        val random = Random()


        // nextInt(max) gives 0 to max-1. The modulo folds that into 0 to max-min, and adding min
        // shifts it up. For example, with min 3 and max 5, a draw of 4 gives 4 % 3 = 1, plus 3
        // gives "4".
        val s = (random.nextInt(max) % (max - min + 1) + min).toString()
        return s
    }
    /**
     * Built the same way as randomPassword, with a new value on each read.
     */
    val randomPassword1:String
        get(){
            val buffer = StringBuffer("bm")
            val random = SecureRandom()
            for (i in 0..5){
                buffer.append(random.nextInt(10))
            }
            return  buffer.toString()
        }
}
