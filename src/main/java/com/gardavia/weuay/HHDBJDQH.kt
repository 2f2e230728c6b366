/*
 * Reads the theme's select_text_cl attribute as a color, falls back to colorAccent when it is
 * unset, and recycles the TypedArray before returning.
 */
package com.gardavia.weuay

import android.content.Context
import com.xy.clear.spray.R

object HHDBJDQH {
    fun getTextColor(context: Context): Int {
        val attrs = intArrayOf(R.attr.select_text_cl)
        val ta = context.theme.obtainStyledAttributes(attrs)
        val color = ta.getColor(0, context.resources.getColor(R.color.colorAccent))
        ta.recycle()
        return color
    }
}
