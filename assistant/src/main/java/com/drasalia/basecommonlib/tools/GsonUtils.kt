/*
 * Wraps one shared Gson instance that turns objects into JSON and parses JSON into objects, lists
 * and string-keyed maps. Each parse function catches any exception, prints its stack trace and
 * returns null instead of throwing. The reified inline versions build a TypeToken so that generic
 * element types survive erasure.
 */
package com.drasalia.basecommonlib.tools

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GsonUtils {
    companion object {
        /**
         * This is a var, so assigning a new Gson changes how every helper below serializes and
         * parses.
         */
        @JvmStatic
        var gson = Gson()

        /**
         * 对象转JSON
         */
        @JvmStatic
        fun toJson(obj: Any?): String {
            return gson.toJson(obj)
        }

        /**
         * JSON转对象 of the given class; null when the text is null or fails to parse.
         */
        @JvmStatic
        fun <T> fromJson(content: String?, clazz: Class<T>): T? {
            try {
                // Gson returns null for null or empty input instead of throwing, so the caller
                // also gets null in that case.
                return gson.fromJson(content, clazz)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * JSON转对象
         */
        inline fun <reified T> toBean(content: String?): T? {
            try {
                // The anonymous subclass captures T at the call site. For T = List<Foo>, Gson
                // builds Foo elements rather than generic maps.
                val type: Type = object : TypeToken<T?>() {}.type
                return gson.fromJson<T>(content, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * JSON转Bean
         */
        inline fun <reified T> toBean(content: JsonObject): T? {
            try {
                val type: Type = object : TypeToken<T?>() {}.type
                return gson.fromJson<T>(content, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * JSON转对象集合
         */
        @JvmStatic
        inline fun <reified T> toBeanList(content: String?): List<T>? {
            try {
                // Wrapping T inside List gives Gson the element type, so a JSON array of objects
                // becomes a List<T> of real T values.
                val type: Type = object : TypeToken<List<T>?>() {}.type
                return gson.fromJson<List<T>?>(content, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * JSON转Map
         */
        inline fun <reified T> toBeanMap(content: String?): Map<String, T>? {
            try {
                // JSON object keys are read as strings, and each value is converted to T.
                val type: Type = object : TypeToken<Map<String?, T>?>() {}.type
                return gson.fromJson<Map<String, T>>(content, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
