/*
 * Confirmation dialog for deleting the size files the user checked. Confirm notifies onClickListen
 * and closes the dialog, while cancel only closes it. A native ad is loaded into fl_g_a while init
 * sets up the views.
 */
package com.garnemex.ffghbc

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.wwwasd.xxxxskz.click
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R

class HHDBJDNK(private val mContext: Context,var size:Int=0) : HHDBJDNO(mContext) {
    var onClickListen: OnClickListen? = null
    interface OnClickListen {
        fun onClickAgree()
    }
    override val contentViewId: Int
        get() = R.layout.js_dialog_delete_file
    // 定制显示动画
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }
    // 定制消失动画
    override fun setExitAnim(): AnimatorSet? {
        return null
    }
    //设置确定按钮点击事件
    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
    override fun init() {
        findViewById<TextView>(R.id.tv_sure).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
        //加载原生广告
        loadGGNative(mContext as Activity, findViewById<FrameLayout>(R.id.fl_g_a), 1)
        // size is fixed at construction, defaults to 0, and is read only for this message.
        findViewById<TextView>(R.id.tv_content).setText("您勾选了${size}个文件，是否确认删除？")
    }
    //按屏幕宽度占用比
    override fun setWidthScale(): Float {
        return 0.8f
    }
}
