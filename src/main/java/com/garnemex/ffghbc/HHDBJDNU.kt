/*
 * File-detail dialog that shows one file's name, time, size and path as four labelled lines, with
 * a close button that only dismisses. The two setInfo overloads do the same work for HHDBJDOK and
 * HHDBJDOJ: updateTime becomes a Long for HHDBJDQO.convertMsToDate1, and size goes through
 * HHDBJDOG.formetFileSize. init casts the context to call loadGGNative on fy_fifle_detail, so the
 * host must be an Activity.
 */
package com.garnemex.ffghbc

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.gardavia.weuay.HHDBJDQO
import com.iiiskd.wpppoak.HHDBJDOG
import com.iiiskd.wpppoak.HHDBJDOJ
import com.iiiskd.wpppoak.HHDBJDOK
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R
import kotlinx.android.synthetic.main.dialog_file_detail.*

/**
 * 文件详情弹窗
 *
 */
class HHDBJDNU(private val mContext: Context) : HHDBJDNO(mContext) {
    override val contentViewId: Int
        get() = R.layout.dialog_file_detail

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
        (mContext as Activity).loadGGNative(fy_fifle_detail,  1)
        iv_dialog_close.setOnClickListener { dismiss() }
    }

    @SuppressLint("SetTextI18n")
    fun setInfo(audioFile: HHDBJDOK) {
        tv_name.text = "名称：" + audioFile.name
        tv_time.text = "时间：" + HHDBJDQO.convertMsToDate1(audioFile.updateTime.toLong())
        tv_info.text = "信息：" + HHDBJDOG.formetFileSize(audioFile.size)
        tv_adree.text = "路径：" + audioFile.path
    }

    @SuppressLint("SetTextI18n")
    fun setInfo(mediaFile: HHDBJDOJ) {
        tv_name.text = "名称：" + mediaFile.name
        tv_time.text = "时间：" + HHDBJDQO.convertMsToDate1(mediaFile.updateTime.toLong())
        tv_info.text = "信息：" + HHDBJDOG.formetFileSize(mediaFile.size)
        tv_adree.text = "路径：" + mediaFile.path
    }
}
