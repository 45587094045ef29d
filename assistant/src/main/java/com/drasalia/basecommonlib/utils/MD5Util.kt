/*
 * Signs requests by hashing. getSrcSign builds a sorted key=value string, and MD5 turns it into 32
 * lower-case hex characters. getPublicParams and getPublicNewParams return new maps of shared
 * parameters, which callers can add to before signing.
 */
package com.drasalia.basecommonlib.utils

import android.content.Context
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * MD5 digests, request signs and the public request parameters of the app's own API.
 */
object MD5Util {

    /** Lower-case hex MD5 of the UTF-8 bytes of [str]; "" for null. */
    @JvmStatic
    fun MD5(str: String?): String {
        if (str == null) return ""
        return try {
            val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                // Masking turns the signed byte into 0..255, and a value under 16 gets a leading
                // zero so that every byte gives two hex digits, e.g. 0x0a gives "0a".
                val v = b.toInt() and 0xff
                if (v < 0x10) sb.append('0')
                sb.append(Integer.toHexString(v))
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    /**
     * The public parameters of every request to the app's API: platform, product, terminal and
     * statistics number (the values PublicParamsInterceptor sends). The map is new and mutable.
     */
    @JvmStatic
    fun getPublicParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        params["platformId"] = "6"
        params["productId"] = "35"
        params["terminal"] = "android"
        params["statisticsNo"] = AppUtils.getTjId()
        return params
    }

    /**
     * The public parameters with the device's data (see PublicParamsUtils.getPublicNewParams), as
     * a new mutable map.
     */
    @JvmStatic
    fun getPublicNewParams(context: Context?): MutableMap<String, Any> =
        HashMap<String, Any>(PublicParamsUtils.getPublicNewParams(context))

    /**
     * The sign of a parameter map: the MD5 of its "key=value" pairs sorted by key and joined with
     * "&". Entries with a null value and a "sign" entry are left out.
     */
    @JvmStatic
    fun getSrcSign(params: Map<String, *>?): String {
        // A null map is signed the same way as an empty map.
        if (params == null) return MD5("")
        // E.g. {b=2, a=1, sign=x, c=null} becomes "a=1&b=2" before hashing. Keys sort in String
        // order, so "Z" comes before "a", and values go in through toString without any URL
        // encoding.
        val src = params.entries
            .filter { it.value != null && it.key != "sign" }
            .sortedBy { it.key }
            .joinToString("&") { "${it.key}=${it.value}" }
        return MD5(src)
    }

    /** The sign of a string map, made the same way as [getSrcSign]. */
    @JvmStatic
    fun getSign(params: Map<String, String>?): String = getSrcSign(params)
}
