/*
 * Keeps speed-test history as one Gson-encoded JSON array string under "net_speed_history_list" in
 * HHDBJDQL, read and rewritten whole on each change.
 */
package com.ralbenor.ssspoir.aaksjdh

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gardavia.weuay.HHDBJDQL

object HHDBJDPG {
    fun addNetSpeed(bean: HHDBJDPH) {
        val historyList: MutableList<HHDBJDPH> = getHistoryList()
        // Keep at most 20 entries, newest first
        if (historyList.size >= 20) {
            historyList.removeAt(historyList.size - 1)
            historyList.add(0, bean)
        } else {
            historyList.add(0, bean)
        }
        val json: String = Gson().toJson(historyList)
        HHDBJDQL.set("net_speed_history_list", json)
    }

    fun getHistoryList(): MutableList<HHDBJDPH> {
        val string: String? = HHDBJDQL.getString("net_speed_history_list")
        // Both a missing value and the empty string written by removeAll mean no history.
        if (string.isNullOrEmpty()) {
            return ArrayList()
        }
        val list: MutableList<HHDBJDPH>? = Gson().fromJson(string, object : TypeToken<MutableList<HHDBJDPH>>() {

        }.type)
        // Every path returns a mutable list, so addNetSpeed can insert into it directly.
        if (list.isNullOrEmpty()) {
            return ArrayList()
        }
        return list
    }

    fun removeAll() {
        HHDBJDQL.set("net_speed_history_list", "")
    }
}
