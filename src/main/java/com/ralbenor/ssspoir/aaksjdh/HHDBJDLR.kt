/*
 * Shows the details of one speed-test record passed in the launching intent under the key
 * "netspeetbean". initView fills the views through reStart, wires the back button and loads the
 * native container; initData does nothing.
 */
package com.ralbenor.ssspoir.aaksjdh

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPP
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R
import com.zalmetor.wiaosk.HHDBJDKT
import java.io.Serializable

class HHDBJDLR : HHDBJDPC() {
    override fun setLayoutId(): Int = R.layout.jz_activity_net_speed_finish
    override fun initView(savedInstanceState: Bundle?)  {
        HHDBJDPP.setPaddingSmart(this, findViewById(R.id.rl_main_top))
        reStart(intent.getSerializableExtra("netspeetbean"))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        loadGGNative(this, findViewById(R.id.fl_container))
    }

    private fun reStart(serializableExtra: Serializable?) {
        // Without the extra, every view keeps its layout default.
        if (serializableExtra == null) return
        // The cast smart-casts the value for the lines below; an extra of another Serializable
        // type throws ClassCastException here.
        serializableExtra as HHDBJDPH
        findViewById<TextView>(R.id.tv_wifi_name).text = serializableExtra.wifiName
        findViewById<HHDBJDKT>(R.id.tv_down_speed).text = serializableExtra.downSpeed
        findViewById<HHDBJDKT>(R.id.tv_up_speed).text = serializableExtra.upSpeed
        findViewById<HHDBJDKT>(R.id.tv_nds).text = serializableExtra.nds
        findViewById<TextView>(R.id.tv_create_time).text = serializableExtra.createTime
        findViewById<TextView>(R.id.tv_device_model).text = serializableExtra.deviceName
    }
    override fun initData() {
    }
}
