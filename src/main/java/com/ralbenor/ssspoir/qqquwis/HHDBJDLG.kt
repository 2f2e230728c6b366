/*
 * Plays a three-second counting animation of the size stored on HHDBJDNH, starting from "0". When
 * the animation ends, it calls loadFull, and inside that callback opens HHDBJDLB with from_statu 5
 * and closes. dispatchKeyEvent blocks the back key while the animation runs.
 */
package com.ralbenor.ssspoir.qqquwis

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.bumptech.glide.Glide
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPP
import com.veidua.qqaosk.HHDBJDNH
import com.wwwasd.xxxxskz.loadFull
import com.xy.clear.spray.R

import kotlinx.android.synthetic.main.js_activity_wechat_anim.*

class HHDBJDLG : HHDBJDPC() {
    override fun initData() {
    }

    // Back key is swallowed while the animation runs
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning true for KEYCODE_BACK consumes both its down and up events, so the key never
        // reaches onBackPressed below.
        return event.keyCode == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        HHDBJDPP.setPaddingSmart(this, rl_we_chat_clear)
        //强制白色文字

        HHDBJDPP.darkMode(this, false)



        natv.setDuration(3000L)
        natv.setNumberString(HHDBJDNH.getInstance().wxSize.toString(), "0")
        natv.setOnEndLisenter {
            // Skips the hand-off when the activity is already closing, so no stray HHDBJDLB launch
            // follows an exit.
            if(isFinishing) return@setOnEndLisenter
            loadFull(this@HHDBJDLG) {
                val intent = Intent(this@HHDBJDLG, HHDBJDLB::class.java)
                intent.putExtra("from_statu", 5)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        Glide.with(this).pauseRequests()

    }




    override fun setLayoutId(): Int {
        return R.layout.js_activity_wechat_anim

    }
}
