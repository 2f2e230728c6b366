package com.gardavia.weuay

import java.math.BigDecimal
import java.math.RoundingMode

object HHDBJDPN {
    /** a / b to two decimals, rounded half up. */
    fun div(a: Int, b: Int): Double =
        BigDecimal(a).divide(BigDecimal(b), 2, RoundingMode.HALF_UP).toDouble()
}
