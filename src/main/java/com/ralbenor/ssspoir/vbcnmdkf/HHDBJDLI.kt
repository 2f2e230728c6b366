package com.ralbenor.ssspoir.vbcnmdkf

import android.os.Bundle
import android.widget.TextView
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDPW
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.xy.clear.spray.R

/** About screen: the app's name and version. */
class HHDBJDLI : HHDBJDPC() {
    override fun setLayoutId(): Int = R.layout.js_activity_about

    override fun initView(savedInstanceState: Bundle?) {
        HHDBJDPP.setPaddingSmart(this, findViewById(R.id.rl_top))
        HHDBJDPP.darkMode(this)
        findViewById<TextView>(R.id.tv_app_name).text = getString(R.string.app_name)
        findViewById<TextView>(R.id.tv_version).text = "V " + HHDBJDPW.getAppVersionName()
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {}
}
