/*
 * Shows a completion screen that sets the title from the integer extra "from_statu", makes the
 * back icon close the screen, and passes the fl_g_a frame to loadGGNative to fill. The padding and
 * dark-mode calls run before any view is filled. initData is left empty, so all setup happens in
 * initView.
 */
package com.ralbenor.ssspoir.qqquwis

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPP
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R

class HHDBJDLT : HHDBJDPC() {

    override fun setLayoutId(): Int = R.layout.eql_activity_activity_finish

    override fun initView(savedInstanceState: Bundle?) {
        HHDBJDPP.setPaddingSmart(this, findViewById(R.id.rl_com_title))
        HHDBJDPP.darkMode(this, false)
        // A missing extra defaults to 1, so the first title is used. Codes 1 to 5 each pick their
        // own completion title, and any other value falls back to the same text as code 4.
        val fromStatu: Int = intent.getIntExtra("from_statu", 1)
        when (fromStatu) {
            1 -> findViewById<TextView>(R.id.tv_common_title).setText("手机优化完成")
            2 -> findViewById<TextView>(R.id.tv_common_title).setText("清理垃圾完成")
            3 -> findViewById<TextView>(R.id.tv_common_title).setText("手机加速完成")
            4 -> findViewById<TextView>(R.id.tv_common_title).setText("电池修复完成")
            5 -> findViewById<TextView>(R.id.tv_common_title).setText("微信专清完成")
            else -> {
                findViewById<TextView>(R.id.tv_common_title).setText("电池修复完成")
            }
        }
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }
        val fanLayout = findViewById<FrameLayout>(R.id.fl_g_a)
        // The frame is looked up here and passed to loadGGNative, which decides what goes into it.
        this.loadGGNative(fanLayout)
    }

    /**
     * The result is always forwarded to super first, and only request code 1001 reaches the check
     * below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ( requestCode == 1001) {
            val hasPermi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R&& Environment.isExternalStorageManager()
        }
    }
    override fun initData() {

    }
}
