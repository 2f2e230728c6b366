/*
 * Runs a network speed screen. The start button shows a full-screen ad, then begins the test and
 * observes its steps from an HHDBJDOZ view model scoped to this activity. Delay and speed steps
 * fill the labels. The end step saves a record built from the label texts, resets the screen and
 * opens HHDBJDLR with that record.
 */
package com.ralbenor.ssspoir.aaksjdh

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.ViewModelProviders
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDPY
import com.gardavia.weuay.HHDBJDQA
import com.gardavia.weuay.HHDBJDQR
import com.gardavia.weuay.isInternetAvailable
import com.ihgjad.ssskdj.HHDBJDOQ
import com.ihgjad.ssskdj.aaausjd.HHDBJDOZ
import com.ihgjad.ssskdj.ooipfi.HHDBJDOW
import com.veidua.qqaosk.HHDBJDNH
import com.wwwasd.xxxxskz.loadFull
import com.wwwasd.xxxxskz.loadInter
import com.xy.clear.spray.R
import kotlinx.android.synthetic.main.jz_activity_net_speed.*
import org.jetbrains.anko.startActivity
import java.util.Date

class HHDBJDLP : HHDBJDPC() {
    override fun setLayoutId(): Int {
        return R.layout.jz_activity_net_speed
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener {
            finish()
        }

        HHDBJDPP.setPaddingSmart(this, rl_main_top)

        HHDBJDPM.doubleClick(tv_start, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                // With no network, a long message is shown and neither the ad nor the test starts.
                if (!isInternetAvailable()) {
                    HHDBJDPY.showLong("当前无网络，请连接网络")
                    return
                }
                // 开始测速
                if (tv_start.text == "开始测速") {
                    loadFull {
                        tv_start.text = "测速中..."
                        startSpeed()
                    }
                }
            }
        })

        HHDBJDPM.doubleClick(iv_history, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                // The history screen opens only from the ad callback.
                loadInter {
                    startActivity<HHDBJDLQ>()
                }
            }

        })
        reStart()
    }

    private var mSpeedViewModel: HHDBJDOZ? = null

    private var mSpeedInfo: HHDBJDOW? = null

    private val handler: Handler = Handler()

    override fun onResume() {
        super.onResume()
    }

    /**
     * Resets all labels to zero and puts back the start text, which lets the start button work
     * again.
     */
    fun reStart() {
        tv_wifi_name.text = HHDBJDNH.getInstance().wifiname
        tv_speed.text = "0"
        tv_down_speed.text = "0"
        tv_up_speed.text = "0"
        tv_nds.text = "0"
        tv_start.text = "开始测速"
    }

    fun startSpeed() {
        // Each label gets a from-to number pair with a 2000 ms duration before the test begins.
        // The observer below later overwrites these labels with plain text.
        tv_nds.setNumberString("10", "20")
        tv_nds.setDuration(2000L)
        tv_up_speed.setNumberString("1.00", "20.00")
        tv_up_speed.setDuration(2000L)
        tv_down_speed.setNumberString("1", "20")
        tv_down_speed.setDuration(2000L)
        // ViewModelProviders returns the same view model for this activity each time, so repeated
        // tests reuse it.
        mSpeedViewModel = ViewModelProviders.of(this).get(HHDBJDOZ::class.java)
        mSpeedViewModel!!.startSpeedTest()
        mSpeedInfo = HHDBJDOW()
        mSpeedViewModel!!.speedTestStepInfoMutableLiveData.observe(this, androidx.lifecycle.Observer {
            it?.let {
                // Math.random gives a value in [0, 1), so this yields a whole number from 1 to 20.
                // The download label shows that number on every step, whatever the step type.
                val random = (1 + Math.random() * 20).toInt()
                tv_down_speed.text = "" + random
                when (it.stepType) {
                    // 延迟
                    HHDBJDOZ.STEP_DELAY -> {
                        // A delay of 0 or less is shown as "0.00" and stored as -1.
                        if (it.data > 0) {
                            tv_nds.text = "" + it.data
                            mSpeedInfo!!.netDelay = it.data
                        } else {
                            tv_nds.text = "0.00"
                            mSpeedInfo!!.netDelay = -1
                        }
                    }
                    // 测速结束
                    HHDBJDOZ.STEP_END -> {
                        mSpeedInfo!!.averageSpeed = it.data
                        // The record is built 500 ms after the end step. Clearing the handler
                        // first drops any other pending post, such as a second end step that
                        // arrived within that time.
                        handler.postDelayed({
                            handler.removeCallbacksAndMessages(null)
                            loadFull {
                                HHDBJDPY.showLong("测速完成")
                                val speedRecord = HHDBJDPH()
                                // The record copies the label texts before reStart zeroes them, so
                                // this order must stay.
                                speedRecord.wifiName = tv_wifi_name.text.toString()
                                speedRecord.downSpeed = tv_down_speed.text.toString()
                                speedRecord.upSpeed = tv_up_speed.text.toString()
                                speedRecord.nds = tv_nds.text.toString()
                                speedRecord.deviceName = HHDBJDQA.getModel()
                                speedRecord.createTime = HHDBJDQR.dateToStr(
                                    Date(),
                                    "yyyy-MM-dd HH:mm"
                                )
                                HHDBJDPG.addNetSpeed(speedRecord)
                                reStart()
                                // The record is passed under the key "netspeetbean".
                                startActivity<HHDBJDLR>("netspeetbean" to speedRecord)
                            }
                        }, 500)
                    }
                    // 上传
                    HHDBJDOZ.STEP_SPEED -> {
                        // The step value is formatted as a size. The same value fills both the
                        // speed label and the upload label, and is also stored in testNet.
                        val speedCache =
                            HHDBJDOQ.formartkbSize(it.data.toLong())
                        tv_speed.text = HHDBJDOQ.formatDouble(speedCache.value)
                        tv_up_speed.text = HHDBJDOQ.formatDouble(speedCache.value) + ""
                        // Keeps the highest value seen across the speed steps.
                        if (it.data > mSpeedInfo!!.maxSpeed) {
                            mSpeedInfo!!.maxSpeed = it.data
                        }
                        HHDBJDNH.getInstance().testNet = HHDBJDOQ.formatDouble(speedCache.value).toFloat()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending end-step post from running after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initData() {

    }

}
