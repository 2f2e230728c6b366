/*
 * Account-deletion confirmation dialog with two wordings chosen by step. Step 1 replaces the
 * title, the confirm label and the warning. Any other value keeps the layout's title and label and
 * shows a different warning. Confirm calls onClickListen and closes the dialog, cancel only closes
 * it, and a native ad is loaded first in init.
 */
package com.garnemex.ffghbc

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import com.wwwasd.xxxxskz.click
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R

class HHDBJDNL(context: Context,private var step:Int) : HHDBJDNO(context) {
    var onClickListen: OnClickListen? = null
    interface OnClickListen {
        fun onClickAgree()
    }
    override val contentViewId: Int
        get() = R.layout.js_dialog_unregist_account
    // 定制显示动画
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }
    // 定制消失动画
    override fun setExitAnim(): AnimatorSet? {
        return null
    }
    //设置确定按钮点击事件
    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
    override fun init() {
        // mcontext is cast to Activity, so a context that is not an Activity makes this throw.
        loadGGNative(mcontext as Activity, findViewById<FrameLayout>(R.id.fy_unregist_account), 1)
        if (step==1){
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_sure).text = "确认"
            // Html.fromHtml turns the font tag into a red span inside the message text.
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息，</font>一旦删除将不可恢复，请确认是否注销")
        }else{
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        findViewById<TextView>(R.id.tv_sure).click {
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }

    }
    //按屏幕宽度占用比

    override fun setWidthScale(): Float {
        return 0.8f
    }
}
