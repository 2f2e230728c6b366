package com.ihgjad.ssskdj

import java.math.BigDecimal
import java.math.RoundingMode

/** Speed figures as text. */
object HHDBJDOQ {
    /** A speed figure. */
    class SpeedValue(val value: Double)

    /** Bytes per second in KB/s below 1 MB/s, else in MB/s. */
    fun formartkbSize(bytesPerSecond: Long): SpeedValue {
        val kb = bytesPerSecond / 1024.0
        return if (kb < 1024) SpeedValue(kb) else SpeedValue(kb / 1024.0)
    }

    /** Two decimals, rounded half up: 3.14159 gives "3.14". */
    fun formatDouble(value: Double): String =
        BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString()
}
