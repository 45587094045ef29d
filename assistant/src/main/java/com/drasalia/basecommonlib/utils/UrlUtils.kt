/*
 * Decodes percent-encoded text with URLDecoder, which also turns '+' into a space.
 */
package com.drasalia.basecommonlib.utils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object UrlUtils {

    /**
     * Decodes a URL-encoded UTF-8 string; null or empty gives "", and a malformed string is
     * returned as it is.
     */
    @JvmStatic
    fun URLDecoderString(str: String?): String {
        if (str.isNullOrEmpty()) return ""
        return try {
            URLDecoder.decode(str, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            str
        } catch (e: IllegalArgumentException) {
            str
        }
    }
}
