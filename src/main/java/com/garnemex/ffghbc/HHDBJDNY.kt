/*
 * A HHDBJDNO dialog at 80% of the screen width with no animations; init wires sure and cancel once
 * the layout exists.
 */
package com.garnemex.ffghbc

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.wwwasd.xxxxskz.click
import com.xy.clear.spray.R

/** Asks to clear the speed-test history; sure reports to the listener. */
class HHDBJDNY(context: Context) : HHDBJDNO(context) {
    override val contentViewId: Int
        get() = R.layout.jz_dialog_delete_history

    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null
    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        findViewById<TextView>(R.id.tv_sure).click {
            // With no listener set, or null passed, sure only closes the dialog.
            listener?.sure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
    }

    private var listener: OnSelectButtonListener? = null
    /**
     * Accepts null to drop a listener, and each call replaces the last one.
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun sure()
    }
}
