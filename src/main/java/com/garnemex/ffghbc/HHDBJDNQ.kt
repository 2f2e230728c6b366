/*
 * Sort-choice dialog: on confirm it reads which of three radio buttons is checked, reports 1
 * (name), 2 (size) or 3 (time) to the single registered OnSelectorSortListen, and then closes.
 * Cancel only dismisses. The context must be an Activity, because init casts it in order to call
 * loadGGNative on fl_g_a.
 */
package com.garnemex.ffghbc

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R
import kotlinx.android.synthetic.main.dialog_fifle_sort.*

/**
 * 排序弹窗
 *
 */
class HHDBJDNQ(private val mContext: Context) : HHDBJDNO(mContext) {
    override val contentViewId: Int
        get() = R.layout.dialog_fifle_sort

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
        (mContext as Activity).loadGGNative(fl_g_a,  1)
        tv_cancel.setOnClickListener { dismiss() }
        tv_sure.setOnClickListener {
            // If no radio button is checked, no callback fires but the dialog still dismisses.
            // With no listener set, the choice is simply dropped.
            if (rb_sort_name.isChecked) {
                onSelectorSortListen?.onSortType(1)
            } else if (rb_sort_size.isChecked) {
                onSelectorSortListen?.onSortType(2)
            } else if (rb_sort_time.isChecked) {
                onSelectorSortListen?.onSortType(3)
            }
            dismiss()
        }
    }

    private var onSelectorSortListen: OnSelectorSortListen? = null
    fun setOnSelectorSortListen(onSelectorSortListen: OnSelectorSortListen) {
        this.onSelectorSortListen = onSelectorSortListen
    }


    interface OnSelectorSortListen {/** @param type 1按名称排序、2按大小排序、3按时间排列*/
        fun onSortType(type: Int)
    }
}
