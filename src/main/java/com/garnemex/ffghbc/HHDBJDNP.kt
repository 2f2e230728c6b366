/*
 * Builds on HHDBJDNO with an 80% width and no animations, wiring its two buttons in init once the
 * layout exists.
 */
package com.garnemex.ffghbc

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.wwwasd.xxxxskz.click
import com.xy.clear.spray.R

/** Asks to withdraw the agreement; sure reports to the listener. */
class HHDBJDNP(context: Context) : HHDBJDNO(context) {
    override val contentViewId: Int
        get() = R.layout.js_dialog_delete_user

    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null
    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        findViewById<TextView>(R.id.tv_sure).click {
            // The listener runs before dismiss; with none set, sure only closes the dialog.
            onClickListen?.onClickSure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
    }

    private var onClickListen: OnClickListen? = null
    /**
     * Must be set before the user taps sure; a later call replaces the earlier listener.
     */
    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickSure()
    }
}
