/*
 * Runs a splash screen that first makes sure the user has accepted the agreements, then waits
 * three seconds and opens HHDBJDKS. initView fills the agreement addresses into HHDBJDQL. It then
 * either proceeds at once when HHDBJDNI reports earlier consent, or shows the HHDBJDPJ dialog.
 * That dialog's agree callback saves consent, initializes the SDK through the application context
 * and proceeds. next posts mGoMainTask on a main-thread handler, and onDestroy removes it so a
 * closed splash never opens the home screen later.
 */
package com.ralbenor.ssspoir.hfhhhs

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

import com.renmetor.cvxbns.HHDBJDKZ
import com.ralbenor.ssspoir.HHDBJDKS
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPZ
import com.gardavia.weuay.HHDBJDQL
import com.veidua.qqaosk.HHDBJDNI
import com.dorvaren.qpalskf.HHDBJDMO
import com.podij.wtahsd.HHDBJDMC
import com.xy.clear.spray.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HHDBJDLA : HHDBJDPC() {

    /**
     * Copied from the launching intent's "index" extra in next, defaulting to 0, and passed on
     * unchanged to the home screen by toHome.
     */
    private var index = 0

    private var isGetLASwitch: Boolean? = false

    private var isLoaSplash: Boolean? = isGetLASwitch


    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Posted by next with a 3000 ms delay, and dropped in onDestroy along with every other pending
     * message of mHandler.
     */
    private val mGoMainTask = Runnable { goMain() }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

        // Called before the consent check so the addresses the dialog's links read are being
        // filled in; the remote request runs in a coroutine and does not block this method.
        this.getAgreementList()

        if (HHDBJDNI.isAgree()) {
            next()
        } else {
            //show agreement
            HHDBJDPJ.showAgreementDialog(this, object : HHDBJDPJ.AgreementCallBack {
                override fun onAgree() {
                    HHDBJDNI.saveAgreement(true)
                    (HHDBJDKZ.CONTEXT as HHDBJDKZ).initSDK()
                    next()
                }

                // Declining saves nothing and closes the splash.
                override fun onDelay() {
                    finish()
                }
            })
        }
    }

    private fun getAgreementList() {
        //百度渠道不请求用户协议接口，直接设置协议地址
        if (HHDBJDPZ.getChannel(this) == "baidu") {
            HHDBJDQL.set("privacy_agreement", "https://h5.agreements.example/protocol-config/app/privacy.html")//隐私协议地址
            HHDBJDQL.set("user_agreement", "https://h5.agreements.example/protocol-config/app/user.html")//用户协议地址
            HHDBJDQL.set("sdk_list_agreement", "https://h5.agreements.example/protocol-config/app/sdk-list.html")//第三方SDK列表地址
            HHDBJDQL.set("detailed_list_agreement", "https://h5.agreements.example/protocol-config/app/detailed-list.html")//个人信息明细地址
        } else {
            // The response is handled on the main dispatcher. Any exception, such as a failed
            // request or data that is not a list, is swallowed, leaving whatever values HHDBJDQL
            // already held for these keys.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val m = HHDBJDMC(2).service.getAgreementConfig()
                    if (m.code == 200 && m.data != null) {
                        val protocol = m.data as List<HHDBJDMO?>
                        // Entries are matched by protocolType: 1 privacy, 2 user, 7 SDK list, 8
                        // personal-information detail. Null entries and other types are skipped,
                        // and a later entry with the same type overwrites an earlier one.
                        for (bean in protocol) {
                            if (bean?.protocolType == 1) {
                                HHDBJDQL.set("privacy_agreement", bean.protocolUrl)//隐私协议地址
                            }
                            if (bean?.protocolType == 2) {
                                HHDBJDQL.set("user_agreement", bean.protocolUrl)//用户协议地址
                            }
                            if (bean?.protocolType == 7) {
                                HHDBJDQL.set("sdk_list_agreement", bean.protocolUrl)//第三方SDK列表地址
                            }
                            if (bean?.protocolType == 8) {
                                HHDBJDQL.set("detailed_list_agreement", bean.protocolUrl)//个人信息明细地址
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    fun next() {
        index = intent.getIntExtra("index", 0)
        // Whether consent existed already or was just given, the home screen opens 3000 ms after
        // this call unless the activity is destroyed first.
        mHandler.postDelayed(mGoMainTask, 3000)
    }

    fun goMain() {
        toHome()
    }


    fun toHome() {
        // CLEAR_TOP clears any activities above an existing HHDBJDKS in the task. The splash then
        // finishes itself so back cannot return to it.
        var i = Intent(this, HHDBJDKS::class.java)
        i.putExtra("tag", "splash")
        i.putExtra("index", index)
        i.putExtra("fromTag", 1)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on this handler, including
        // mGoMainTask.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun setLayoutId(): Int {
        return R.layout.js_activity_splash
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed here, so it cannot interrupt the three-second wait; other keys go to
        // the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
