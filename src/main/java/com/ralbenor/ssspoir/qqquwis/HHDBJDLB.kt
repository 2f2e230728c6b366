/*
 * Shows a result page after a phone task, choosing its texts and picture from the "from_statu"
 * intent extra. Codes 1 to 8 each set the header; codes 2, 3 and 5 also change the picture and
 * message, and 2 and 5 hide the tip to show a cleared size taken from the "rubbishSize" extra or
 * from HHDBJDNH. After this setup it wires the back button and calls loadGGNative with fl_g_a.
 */
package com.ralbenor.ssspoir.qqquwis

import android.os.Bundle
import android.view.View
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPP
import com.veidua.qqaosk.HHDBJDNH
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R
import kotlinx.android.synthetic.main.js_activity_activity_finish.*

class HHDBJDLB : HHDBJDPC() {

    override fun setLayoutId(): Int {
        return R.layout.js_activity_activity_finish
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        HHDBJDPP.setPaddingSmart(this, rl_com_title)
        HHDBJDPP.darkMode(this, false)
        // With no extra the code defaults to 1.
        val statu = intent.getIntExtra("from_statu", 1)
        // Codes 1, 4, 6, 7, 8 and any unknown value change only the header text, keeping the
        // picture and texts the layout gives.
        when (statu) {
            1 -> {
                tv_common_title.setText("手机优化完成")
            }
            2 -> {
                //垃圾清理
                tv_common_title.setText("清理垃圾")
                iv_finish_pic.setImageResource(R.mipmap.icon_ljql_finish)
                tv_finish_content.setText("清理完成")
                tv_finish_tip.visibility = View.GONE
                ll_finish_clear_size.visibility = View.VISIBLE
                val rubbishSize = intent.getIntExtra("rubbishSize", 0)
                // The extra is scaled by 10: a rubbishSize of 3 shows "30MB", and a missing extra
                // shows "0MB".
                tv_finish_clear_size.text = "${10 * rubbishSize}MB"
                showAirus()
            }
            3 -> {
                //手机加速
                tv_common_title.setText("手机加速")
                iv_finish_pic.setImageResource(R.mipmap.icon_sjjs_finish)
                tv_finish_content.setText("手机已达到最佳状态")
                tv_finish_tip.setText("快来体验更多炫酷功能吧")
                showAirus()
            }
            4 -> {
                //电池修复
                tv_common_title.setText("电池修复完成")
            }
            5 -> {
                //微信专清
                tv_common_title.setText("微信专清完成")
                iv_finish_pic.setImageResource(R.mipmap.icon_wxzq_finish)
                tv_finish_content.setText("清理完成")
                tv_finish_tip.visibility = View.GONE
                ll_finish_clear_size.visibility = View.VISIBLE
                val size = HHDBJDNH.getInstance().wxSize
                tv_finish_clear_size.setText("${size}MB")
                showAirus()
            }
            6 -> {
                tv_common_title.setText("信号增强")
            }
            7 -> {
                tv_common_title.setText("防蹭网检测")
            }
            8 -> {
                tv_common_title.setText("WiFi保镖")
            }
            else -> {
                //电池修复
                tv_common_title.setText("电池修复完成")
            }
        }

        iv_com_back.setOnClickListener { finish() }

        // 完成页信息流
        loadGGNative(fl_g_a)
    }

    private fun showAirus() {
    }
}
