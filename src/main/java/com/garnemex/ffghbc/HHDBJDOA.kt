/*
 * A HHDBJDNO dialog at 80% of the screen width with no animations, whose one button closes it.
 */
package com.garnemex.ffghbc

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.wwwasd.xxxxskz.click
import com.xy.clear.spray.R

/** Tells that the selected files were deleted. */
class HHDBJDOA(context: Context) : HHDBJDNO(context) {
    override val contentViewId: Int
        get() = R.layout.js_dialog_clean_success

    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null
    /**
     * 0.8 of a 1080-pixel screen gives an 864-pixel-wide window.
     */
    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        findViewById<TextView>(R.id.tv_sure).click { dismiss() }
    }
}
