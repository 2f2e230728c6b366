package com.gardavia.weuay

import java.util.Date

object HHDBJDQO {
    /** Milliseconds since the epoch as "yyyy-MM-dd HH:mm:ss". */
    fun convertMsToDate1(ms: Long): String = HHDBJDQR.dateToStr(Date(ms), "yyyy-MM-dd HH:mm:ss")
}
