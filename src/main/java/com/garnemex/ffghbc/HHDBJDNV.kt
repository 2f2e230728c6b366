/*
 * Scan-progress dialog built on the HHDBJDNR defaults. viewCreated writes the title and makes
 * tv_out call the optional out listener and then dismiss. setScanProgress sets the percent text
 * and the bar at once, then waits for two one-shot layout passes, first for the bar's width and
 * then for the text's width, to slide the text along the bar.
 */
package com.garnemex.ffghbc

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.TextView
import com.gardavia.weuay.HHDBJDPN
import com.xy.clear.spray.R

/**
 * 扫描dialog
 *
 */
class HHDBJDNV(
    private val activity: Activity,
    var title: String
) : HHDBJDNR() {
    override val layoutId: Int
        get() = R.layout.sj_dialog_scan

    override fun viewCreated(v: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view!!.findViewById<TextView>(R.id.tv_scan_title).text = title
        view!!.findViewById<TextView>(R.id.tv_out).setOnClickListener {
            listener?.out()
            dismiss()
        }
    }

    /**
     * 根据父布局的大小，设置此宽占父屏幕的比例，1为满屏
     */
    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * 设置此弹窗的进度
     *
     * @param nowCount
     */
    fun setScanProgress(nowCount: Int) {

        //设置进度
        view!!.findViewById<TextView>(R.id.tv_progress_count).text = "$nowCount%"
        // Values are set before the listeners fire, so they show even before layout completes.
        view!!.findViewById<ProgressBar>(R.id.scan_progressbar).progress = nowCount


        /*
         * 布局完成后按进度条宽度移动百分比文字
         */
        var viewTreeObserver =
            view!!.findViewById<ProgressBar>(R.id.scan_progressbar).viewTreeObserver
        // Each call adds a new listener, and each listener removes itself on its first callback,
        // so it runs once per call.
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Below API 16 only removeGlobalOnLayoutListener exists, so the method name is
                // chosen by the running version.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view!!.findViewById<ProgressBar>(R.id.scan_progressbar).viewTreeObserver
                        .removeGlobalOnLayoutListener(this)
                } else {
                    view!!.findViewById<ProgressBar>(R.id.scan_progressbar).viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }

                // Read only after layout, because a view reports width 0 before it has been laid
                // out.
                val progressBarWidth =
                    view!!.findViewById<ProgressBar>(R.id.scan_progressbar).width
                view!!.findViewById<TextView>(R.id.tv_progress_count).text = "$nowCount%"
                view!!.findViewById<ProgressBar>(R.id.scan_progressbar).progress = nowCount
                // The text width depends on how many digits are shown, so it is measured after a
                // further layout pass.
                viewTreeObserver = view!!.findViewById<TextView>(R.id.tv_progress_count)
                    .viewTreeObserver
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            view!!.findViewById<TextView>(
                                R.id.tv_progress_count
                            ).viewTreeObserver
                                .removeGlobalOnLayoutListener(this)
                        } else {
                            view!!.findViewById<TextView>(
                                R.id.tv_progress_count
                            ).viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                        }

                        //获取百分比大小的TextView的宽度
                        val width = view!!.findViewById<TextView>(R.id.tv_progress_count).width
                        //获取进度条可移动的宽度
                        val progressWidth = progressBarWidth - width

                        //百分比文字显示的位置
                        val dotLeft = HHDBJDPN.div(
                            nowCount,
                            view!!.findViewById<ProgressBar>(R.id.scan_progressbar).max
                        ) * progressWidth
                        // Offset is HHDBJDPN.div(nowCount, max) times (bar width minus text
                        // width). Taking div as the quotient, 50 of 100 on a 400 px bar with 40 px
                        // text gives 0.5 × 360 = 180, and at max the text's right edge meets the
                        // bar's end.
                        view!!.findViewById<TextView>(R.id.tv_progress_count)
                            .translationX = dotLeft.toFloat()
                    }
                })
            }
        })
    }

    interface OnSelectOutListener {
        fun out()
    }

    /**
     * Set directly or through the setter. When it is null, tv_out only dismisses.
     */
    var listener: OnSelectOutListener? = null

    fun setOnSelectOutListener(listener: OnSelectOutListener?) {
        this.listener = listener
    }
}
