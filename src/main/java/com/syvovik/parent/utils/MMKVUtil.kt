/*
 * Key-value storage over MMKV's default instance. It offers save and get calls for booleans, ints
 * and strings, a login check based on a stored token, and int lists packed into a byte array. init
 * must run before any other call, because MMKV needs initialize before defaultMMKV. Each read
 * takes a default, which MMKV returns when the key is missing.
 */
package com.syvovik.parent.utils

import android.content.Context
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

object MMKVUtil {

    private val mmkv by lazy {
        MMKV.defaultMMKV()
    }

    fun init(context: Context) {
        MMKV.initialize(context)
    }

    fun remove(key: String) {
        mmkv.remove(key)
    }

    fun saveBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun saveInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun saveString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun saveIntArray(key: String?, array: ArrayList<Int>) {
        try {
            // Layout: a 4-byte big-endian count, then 4 bytes per value, so [7, 9] becomes 12
            // bytes holding 2, 7 and 9.
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                DataOutputStream(byteArrayOutputStream).use { dataOutputStream ->
                    dataOutputStream.writeInt(array.size)
                    for (i in array) {
                        dataOutputStream.writeInt(i)
                    }
                    dataOutputStream.flush()
                    val bytes = byteArrayOutputStream.toByteArray()
                    MMKV.defaultMMKV().encode(key, bytes)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Null when the key is missing, or when the bytes end before the count they announce;
     * DataInputStream reports that case as an EOFException, which is an IOException.
     */
    fun retrieveIntArray(key: String?): IntArray? {
        val bytes: ByteArray? = MMKV.defaultMMKV().decodeBytes(key)
        if (bytes == null) {
            return null
        } else {
            try {
                ByteArrayInputStream(bytes).use { byteArrayInputStream ->
                    DataInputStream(byteArrayInputStream).use { dataInputStream ->
                        val length = dataInputStream.readInt()
                        val res = IntArray(length)
                        for (i in res.indices) {
                            res[i] = dataInputStream.readInt()
                        }
                        return res
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mmkv.decodeBool(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return mmkv.decodeInt(key, defValue)
    }

    fun getString(key: String, defValue: String = ""): String {
        // Falls back to "" if MMKV hands back null.
        return mmkv.decodeString(key, defValue) ?: ""
    }

    fun isLogin(): Boolean {
        val token = mmkv.decodeString("token") ?: ""
        // A missing, empty or whitespace-only token counts as logged out.
        if (token.isBlank()) {
            return false
        }
        return true
    }
}
