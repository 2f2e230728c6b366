package com.iiiskd.wpppoak

import java.text.DecimalFormat

/** File sizes as text: "1.50MB" (B, KB, MB, GB), or its number and unit apart. */
object HHDBJDOG {
    private const val KB = 1024L
    private const val MB = KB * 1024
    private const val GB = MB * 1024

    fun formetFileSize(size: Long): String = formetFileSizeOnlyNumber(size) + formetFileSizeOnlyUnit(size)

    fun formetFileSizeOnlyNumber(size: Long): String =
        DecimalFormat("0.00").format(size.toDouble() / unitOf(size).first)

    fun formetFileSizeOnlyUnit(size: Long): String = unitOf(size).second

    /** The unit that [size] is shown in: its bytes and its name. */
    private fun unitOf(size: Long): Pair<Long, String> = when {
        size < KB -> 1L to "B"
        size < MB -> KB to "KB"
        size < GB -> MB to "MB"
        else -> GB to "GB"
    }
}
