/*
 * Always throws IllegalArgumentException, with msg used as a String.format template filled from
 * params.
 */
package com.torvenix.bamenshenqi.download.utils

import kotlin.jvm.JvmStatic

object Exceptions {


    @JvmStatic
    fun illegalArgument(msg: String?, vararg params: Any?) {
        throw IllegalArgumentException(String.format(msg ?:"", *params))
    }
}
