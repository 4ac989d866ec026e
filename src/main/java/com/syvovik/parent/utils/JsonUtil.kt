/*
 * Gson wrappers that turn a parse or serialise failure into a printed stack trace and a null or
 * empty-string result.
 */
package com.syvovik.parent.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object JsonUtil {

    /**
     * Public because the public inline functions below can reach only public members; it is built
     * on first use.
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .create()
    }

    inline fun <reified T> fromJson(json: String): T? {
        return try {
            gson.fromJson(json, T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    inline fun <reified T> fromJsonToList(json: String): List<T>? {
        return try {
            // T::class.java would lose the element type, so an anonymous TypeToken, rebuilt at
            // each call site with the concrete T, carries List<T> to Gson.
            val listType = object : TypeToken<List<T>>() {}.type
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    inline fun <reified T> toJson(data: T): String {
        return try {
            gson.toJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
