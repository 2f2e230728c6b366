package com.iiiskd.wpppoak

/** A video or photo file on storage; updateTime is its last change in milliseconds. */
class HHDBJDOJ(
    var name: String,
    var path: String,
    var size: Long,
    var updateTime: Long,
    var isSelect: Boolean = false
)
