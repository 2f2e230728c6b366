package com.iiiskd.wpppoak

import java.text.DecimalFormat

/** File sizes as text: "1.50MB" (B, KB, MB, GB), or its number and unit apart. */
object HHDBJDOG {
    private const val KB = 1024L
    private const val MB = KB * 1024
    private const val GB = MB * 1024

    fun formetFileSize(size: Long): String = formetFileSizeOnlyNumber(size) + formetFileSizeOnlyUnit(size)

    fun formetFileSizeOnlyNumber(size: Long): String {
        val df = DecimalFormat("0.00")
        return when {
            size < KB -> df.format(size.toDouble())
            size < MB -> df.format(size.toDouble() / KB)
            size < GB -> df.format(size.toDouble() / MB)
            else -> df.format(size.toDouble() / GB)
        }
    }

    fun formetFileSizeOnlyUnit(size: Long): String = when {
        size < KB -> "B"
        size < MB -> "KB"
        size < GB -> "MB"
        else -> "GB"
    }
}
