/*
 * Shows a battery warning screen whose check button, guarded by HHDBJDPM.doubleClick, leads to the
 * battery details screen HHDBJDLN. Starting HHDBJDLN and finishing this screen happen only inside
 * the block handed to loadFull, so nothing moves until that block runs.
 */
package com.ralbenor.ssspoir.qqquwis

import android.content.Intent
import android.os.Bundle
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.wwwasd.xxxxskz.loadFull
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R
import kotlinx.android.synthetic.main.zh_activity_battery_life_warn.*

class HHDBJDLO : HHDBJDPC() {
    override fun setLayoutId(): Int = R.layout.zh_activity_battery_life_warn

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {

        HHDBJDPP.setPaddingSmart(this, findViewById(R.id.rl_top))
        HHDBJDPP.darkMode(this)

        loadGGNative(fl_a_conta)

        iv_back.setOnClickListener { finish() }

        HHDBJDPM.doubleClick(tv_jiance, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                loadFull {
                    //手机电池信息界面0
                    startActivity(
                        Intent(
                            this@HHDBJDLO,
                            HHDBJDLN::class.java
                        )
                    )
                    // Finishing after the start keeps this warning screen off the back stack, so
                    // back from HHDBJDLN skips it.
                    finish()
                }
            }
        })

    }

}
