/*
 * General confirm/cancel dialog: each button first notifies the optional OnClickListen
 * (onClickAgree or onCancel) and then dismisses, so the callback runs while the dialog is still
 * showing. init casts the context to call loadGGNative on fl_g_a, so the host must be an Activity.
 */
package com.garnemex.ffghbc

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import com.wwwasd.xxxxskz.click
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R
import kotlinx.android.synthetic.main.dialog_common_tip.*

/**
 * 通用弹窗
 *
 */
class HHDBJDNT(private val mContext: Context) : HHDBJDNO(mContext) {
    override val contentViewId: Int
        get() = R.layout.dialog_common_tip

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f

    }

    override fun init() {
        tv_sure.click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        tv_cancel.click {
            onClickListen?.onCancel()
            dismiss()
        }
        (mContext as Activity).loadGGNative(fl_g_a)
    }

    // Set either through this public var or through the setter. When it is null, both buttons only
    // dismiss.
    var onClickListen: OnClickListen? = null
    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickAgree()
        fun onCancel()
    }
}
