package com.zalmetor.wiaosk.jghjs

import java.math.BigDecimal

/** One point of HHDBJDKU: its date under the axis, its value, and the label above it. */
class ChartBean(val date: String, val value: BigDecimal, val label: String)
