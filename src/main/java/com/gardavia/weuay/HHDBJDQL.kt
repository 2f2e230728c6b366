package com.gardavia.weuay

import com.tencent.mmkv.MMKV

/**
 * The app's key-value store on MMKV. set picks the stored type from the value; a null String is
 * stored as null.
 */
object HHDBJDQL {
    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun set(key: String, value: Any?) {
        when (value) {
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value?.toString())
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = mmkv.decodeBool(key, defaultValue)

    fun getInt(key: String): Int = mmkv.decodeInt(key, 0)

    fun getLong(key: String): Long = mmkv.decodeLong(key, 0L)

    fun getDouble(key: String): Double = mmkv.decodeDouble(key, 0.0)

    fun getString(key: String): String? = mmkv.decodeString(key, "")
}
