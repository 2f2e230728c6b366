package com.ihgjad.ssskdj.ooipfi

/** One speed test: delay in ms, speeds in bytes per second. */
class HHDBJDOW {
    var netDelay: Int = 0
    var averageSpeed: Int = 0
    var maxSpeed: Int = 0
}
