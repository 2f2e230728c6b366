package com.iiiskd.wpppoak

import android.graphics.drawable.Drawable

/** An APK file on storage, with its icon (null where the file holds none). */
class HHDBJDOI(
    var name: String,
    var path: String,
    var size: Long,
    var drawable: Drawable?,
    var isSelect: Boolean = false
)
