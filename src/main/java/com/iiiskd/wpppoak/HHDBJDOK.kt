package com.iiiskd.wpppoak

/** An audio file on storage; updateTime is its last change in milliseconds. */
class HHDBJDOK(
    var name: String,
    var path: String,
    var size: Long,
    var updateTime: Long
)
