/*
 * Stores long values in the private preferences file "hhdbjd_sp", and absent keys read as 0.
 */
package com.gardavia.weuay

import android.content.Context
import android.content.SharedPreferences
import com.renmetor.cvxbns.HHDBJDKZ

/**
 * SharedPreferences store for timestamps such as "wx_time".
 */
class HHDBJDQP private constructor() {
    private val sp: SharedPreferences =
        HHDBJDKZ.CONTEXT.getSharedPreferences("hhdbjd_sp", Context.MODE_PRIVATE)

    fun put(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    fun getLong(key: String): Long = sp.getLong(key, 0L)

    companion object {
        // Each call makes a new object over that same file.
        fun getInstance(): HHDBJDQP = HHDBJDQP()
    }
}
