package com.gardavia.weuay

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers. getBeforeDay gives the storage key date (yyyy-MM-dd) of n days ago.
 */
object HHDBJDQR {
    fun getBeforeDay(day: Int): String = getBeforeDayMd(day, "yyyy-MM-dd")

    fun getBeforeDayMd(day: Int, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -day)
        return dateToStr(calendar.time, pattern)
    }

    fun dateToStr(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
