package com.dorvaren.qpalskf

import android.graphics.drawable.Drawable

/** An app or file found by a clean, with its size in bytes. */
data class HHDBJDNE(
    var name: String,
    var path: String,
    var size: Long,
    var isSelect: Boolean,
    var drawable: Drawable?,
    var type: Int
)
