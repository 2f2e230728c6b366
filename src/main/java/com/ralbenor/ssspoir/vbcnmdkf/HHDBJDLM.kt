/*
 * A settings and about screen that holds a push toggle, update checking, agreement pages,
 * feedback, account unregistering and agreement revoking. Each tap runs its action inside the
 * callback passed to loadInter, so the action only happens when that callback runs. Unregistering
 * takes two dialogs in a row, and revoking takes one. Both end by posting mExitTask to
 * mExitHandler, which exits the app after 3000 ms. checkupdate builds a request, runs it in a
 * main-thread coroutine and turns the parsed reply into either a version dialog or a toast.
 */
package com.ralbenor.ssspoir.vbcnmdkf

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.Toast

import com.ralbenor.ssspoir.podhhfj.HHDBJDPL
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.google.gson.Gson
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDPS
import com.gardavia.weuay.HHDBJDPW
import com.gardavia.weuay.HHDBJDPY
import com.gardavia.weuay.HHDBJDPZ
import com.gardavia.weuay.HHDBJDQJ
import com.gardavia.weuay.HHDBJDQL
import com.garnemex.ffghbc.HHDBJDNL
import com.garnemex.ffghbc.HHDBJDNP
import com.garnemex.ffghbc.HHDBJDNS
import com.dorvaren.qpalskf.HHDBJDMN
import com.dorvaren.qpalskf.HHDBJDMR
import com.dorvaren.qpalskf.HHDBJDMZ
import com.podij.wtahsd.HHDBJDMC
import com.umeng.analytics.MobclickAgent
import com.veidua.qqaosk.HHDBJDNH
import com.veidua.qqaosk.HHDBJDNI
import com.wwwasd.xxxxskz.click
import com.wwwasd.xxxxskz.loadGGNative
import com.wwwasd.xxxxskz.loadInter
import com.xy.clear.spray.R

import kotlinx.android.synthetic.main.js_activity_protect.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity

/**
 * Dialogs are built lazily once and then reused, while their listeners are set again on every tap.
 */
class HHDBJDLM : HHDBJDPC() {
    private val REQUEST_NOTIFA = 1
    private val REQUEST_BACKRUN = 2
    private val REQUEST_CODE_SET_WALLPAPER = 3
    private val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4


    /**
     * Each checkupdate call overwrites this, and onDestroy cancels the job it then refers to.
     */
    private var checkUpdateJob: Job? = null
    private val mHandler = Handler(Looper.getMainLooper())


    private var manufacturer: String? = null
    private var notificationEnabled: Boolean = false
    private var q = false
    internal var unRegistAccountDialog: HHDBJDNL? = null
    private var unRegistAccountDialogTwo: HHDBJDNL? = null
    internal var versionDialog: HHDBJDNS? = null
    internal var deleteUserDialog: HHDBJDNP? = null

    /**
     * mExitHandler is separate from mHandler and is not cleared in onDestroy, so an exit posted by
     * a dialog still fires after this screen is destroyed.
     */
    internal var mExitHandler = Handler(Looper.getMainLooper())

    // Turns off push, revokes the agreement and closes every activity
    internal val mExitTask = Runnable {
        mExitHandler.removeCallbacksAndMessages(null)
        HHDBJDNH.getInstance().push = false
        HHDBJDNI.saveAgreement(false)
        HHDBJDQJ.getInstance().popAllActivity()
    }

    override fun setLayoutId(): Int {
        return R.layout.js_activity_protect
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Sets the "is_home_native" flag to true through HHDBJDQL each time the view is set up.
        HHDBJDQL.set("is_home_native",true)
        HHDBJDPP.setPaddingSmart(this, rl_pro_top)
        HHDBJDPP.darkMode(this, false)
        // Prefixes the app version name, so a version name of 1.2.0 shows as "V 1.2.0".
        tv_version.text = "V " + HHDBJDPW.getAppVersionName()

        val fl_container = findViewById<FrameLayout>(R.id.fl_container)
        loadGGNative(fl_container)

        // The checkbox's selected state mirrors HHDBJDNH's push flag, both on load and after each
        // toggle.
        iv_check.isSelected = HHDBJDNH.getInstance().push
        iv_check.click {
            // The flip and the write-back happen only inside the loadInter callback, so a tap
            // whose callback never runs leaves push unchanged.
            loadInter(this){
                val select = iv_check.isSelected
                iv_check.isSelected = !select
                HHDBJDNH.getInstance().push = iv_check.isSelected
            }
        }
        // Each row below is registered through HHDBJDPM.doubleClick, and most of them log an
        // analytics event key before calling loadInter.
        HHDBJDPM.doubleClick(rl_update1, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@HHDBJDLM, "jcgx")
                loadInter(this@HHDBJDLM){
                    checkupdate()
                }
            }
        })
        HHDBJDPM.doubleClick(rl_invite1, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@HHDBJDLM, "yhxy")
                loadInter(this@HHDBJDLM){
                    HHDBJDPL.showWeb1(this@HHDBJDLM,"user_agreement", "用户协议")
                }
            }
        })
        HHDBJDPM.doubleClick(rl_gywm, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@HHDBJDLM, "gywm")
                loadInter(this@HHDBJDLM){
                    startActivity<HHDBJDLI>()
                }
            }
        })
        HHDBJDPM.doubleClick(rl_yjfk, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@HHDBJDLM, "yjfk")
                loadInter(this@HHDBJDLM){
                    startActivity<HHDBJDLJ>()
                }
            }
        })
        HHDBJDPM.doubleClick(rl_ys, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@HHDBJDLM, "ysxy")
                loadInter(this@HHDBJDLM){
                    HHDBJDPL.showWeb1(this@HHDBJDLM,"privacy_agreement", "隐私协议")
                }
            }
        })

        HHDBJDPM.doubleClick(rl_account_unregist, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@HHDBJDLM, "zhzx")
                loadInter(this@HHDBJDLM){
                    // The first unregister dialog is created with mode argument 0, and the second
                    // one in showUnRegistAccoutTwo uses 1.
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = HHDBJDNL(this@HHDBJDLM, 0)
                    }
                    // Agreeing in the first dialog does not exit, it only opens the second
                    // confirmation step.
                    unRegistAccountDialog!!.setSurekListen(object : HHDBJDNL.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog!!.show()
                }

            }
        })

        // This row, the detailed-list row and the filing row log no analytics event.
        HHDBJDPM.doubleClick(rl_sdk, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                loadInter(this@HHDBJDLM){
                    HHDBJDPL.showWeb1(this@HHDBJDLM,"sdk_list_agreement", "第三方SDK列表")
                }
            }
        })

        HHDBJDPM.doubleClick(rl_detailed, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                loadInter(this@HHDBJDLM){
                    HHDBJDPL.showWeb1(this@HHDBJDLM,"detailed_list_agreement", "收集个人信息明示清单")
                }
            }
        })

        HHDBJDPM.doubleClick(rl_delete_user, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@HHDBJDLM, "cxxy")
                loadInter(this@HHDBJDLM){
                    if (deleteUserDialog == null) {
                        deleteUserDialog = HHDBJDNP(this@HHDBJDLM)
                    }
                    deleteUserDialog!!.setSureListen(object : HHDBJDNP.OnClickListen {
                        override fun onClickSure() {
                            Toast.makeText(this@HHDBJDLM, "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT).show()
                            // The 3000 ms delay matches the "3s" in the toast. If the delete and
                            // unregister flows both post the exit, the first run clears the second
                            // from mExitHandler.
                            mExitHandler.postDelayed(mExitTask, 3000)
                        }
                    })
                    deleteUserDialog!!.show()
                }
            }
        })

        HHDBJDPM.doubleClick(ll_beian, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                loadInter(this@HHDBJDLM){
                    // showWeb2 is given a full web address, while showWeb1 is given an agreement
                    // key plus a title.
                    HHDBJDPL.showWeb2(this@HHDBJDLM, "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
                }
            }
        })


    }




    /**
     * Asks the server for the "version_message_info" config of this app source and channel, then
     * either shows a version dialog or toasts that the app is up to date.
     */
    internal fun checkupdate() {
        val updateBean = HHDBJDMR()
        updateBean.appSource = "lhql"
        updateBean.channelName = HHDBJDPZ.getChannel(this)
        updateBean.configKey = "version_message_info"

        // Runs on the main dispatcher, so the dialog and toasts are shown on the UI thread once
        // the service call returns.
        checkUpdateJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val resultBean = HHDBJDMC(2).service.getUpdate(updateBean)
                // The reply must have code 200, non-null data and a non-empty configValue, and
                // configValue is itself a JSON string parsed into HHDBJDMZ.
                if (resultBean.code == 200 && resultBean.data != null && !(resultBean.data as HHDBJDMN).configValue.isNullOrEmpty()) {

                    val bean = Gson().fromJson((resultBean.data as HHDBJDMN).configValue, HHDBJDMZ::class.java)
                    // Any status other than 1 is treated as "no update" and shows the up-to-date
                    // toast.
                    if ((resultBean.data as HHDBJDMN).status == 1) {
                        // When status is 1 but the parsed bean or its versionId is null, neither a
                        // dialog nor a toast appears.
                        if (bean != null && bean.versionId != null) {
                            val version = bean.versionId
                            // The current version name and the server's versionId go to
                            // HHDBJDPS.isUpdata, and a dialog appears only when it returns true.
                            if (HHDBJDPS.isUpdata(HHDBJDPW.getAppVersionName(), version!!)) {
                                val versionDescript = bean.versionBody
                                val apkPath = bean.downloadUrl
                                val mustUpdate = bean.mustUpdate
                                // A null versionBody, downloadUrl or mustUpdate throws at the !!
                                // and lands in the catch, which shows the check-failed toast.
                                versionDialog = HHDBJDNS(this@HHDBJDLM, version, versionDescript!!,
                                    apkPath!!, mustUpdate!!)
                                versionDialog!!.show()
                            }else{
                                HHDBJDPY.showShort("您已是最新版本")
                            }
                        }
                    }else{
                        HHDBJDPY.showShort("您已是最新版本")
                    }

                }else{
                    HHDBJDPY.showShort("您已是最新版本")
                }

            } catch (e: Exception) {
                // A network or parse failure says the check failed, not that no update exists.
                HHDBJDPY.showShort("检查更新失败")
            }
        }

    }


    /**
     * This is the second unregister step, shown only after the first dialog's agree callback.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = HHDBJDNL(this, 1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : HHDBJDNL.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@HHDBJDLM, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Uses the same delayed exit as the revoke flow, so the toast's 3s matches the
                // 3000 ms delay.
                mExitHandler.postDelayed(mExitTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    override fun initData() {
        // The back button only finishes this screen and does not touch any pending exit.
        iv_pro_back.setOnClickListener{
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears any posts on mHandler, but not those on mExitHandler.
        mHandler.removeCallbacksAndMessages(null)
        // Cancels the latest update check, so its result cannot show a dialog on a destroyed
        // activity.
        checkUpdateJob?.cancel()
    }
}
