package com.gardavia.weuay

/**
 * Has no members. The shared constants below are top-level in this file (class HHDBJDQMKt).
 */
class HHDBJDQM

/**
 * Callers depend on these exact strings, so changing one changes every use at once.
 */
const val WEIXINCLEANTIME:String="weixinCleanTime"
const val VIDEOCLEANTIME:String="videoCleanTime"
const val SPEEDTIME:String="speedTime"
const val DEEPCLEANTIME:String="deepCleanTime"
const val GETUSER_HOME:String="getuser_home"
const val GETUSER_MINE:String="getuser_mine"
const val GETUSER_OPTIMIZE:String="getuser_optimize"
const val AUTOCLEANTIME = "autoCleanTime"
const val AUTOCLEANISOPEN = "autoCleanIsOpen"
