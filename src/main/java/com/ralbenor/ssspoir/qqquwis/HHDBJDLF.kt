/*
 * Runs a timed "scan" screen whose result is a random number, not a measurement. initView reads
 * the "wx_time" timestamp from HHDBJDQP. If that value is less than five minutes old, it sends the
 * user straight to HHDBJDLB with from_statu 5. Otherwise it picks a random size, stores it on
 * HHDBJDNH's singleton, shows it and calls startTest. startTest ticks five progress rows to done
 * about one second apart. When it completes, it relabels tv_stop so the next press calls toFinish,
 * which saves wx_time and opens HHDBJDLG. Back presses show HHDBJDNT instead of closing.
 */
package com.ralbenor.ssspoir.qqquwis

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDQL
import com.gardavia.weuay.HHDBJDQP
import com.garnemex.ffghbc.HHDBJDNT
import com.veidua.qqaosk.HHDBJDNH
import com.xy.clear.spray.R

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import kotlin.random.Random

import kotlinx.android.synthetic.main.js_activity_wechart_clear.*

class HHDBJDLF : HHDBJDPC() {

    // Must always match tv_stop's label, because the click handler compares against these exact
    // strings; changing one text without the other leaves the button doing nothing.
    private var state = "停止"

    override fun initData() {
    }

    // Stays null when the five-minute branch skips startTest, hence the null-safe dispose calls.
    private var mdDisposable: Disposable? = null
    override fun initView(savedInstanceState: Bundle?) {
        HHDBJDQL.set("isFirst", true)
        HHDBJDQL.set("isFirst1", true)
        HHDBJDPP.setPaddingSmart(this, rl_waste)
        //强制白色文字

        HHDBJDPP.darkMode(this, false)

        HHDBJDPM.doubleClick(rl_waste, object :HHDBJDPM.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }

        })


        // With the initial label, tapping acts like back and opens the dialog. Once doOnComplete
        // sets the second label, tapping goes on to the result screen.
        HHDBJDPM.doubleClick(tv_stop, object :HHDBJDPM.OnEvent{
            override fun onEventClick() {
                if (state == "停止") {
                    onBackPressed()
                } else if (state == "立即清理") {
                    toFinish()
                }
            }

        })

        // Elapsed milliseconds since the last toFinish. For example, a save two minutes ago gives
        // 120000, which is below 300000, so no scan runs.
        val cur = Date().time - HHDBJDQP.getInstance().getLong("wx_time")
        if (cur < 5 * 60 * 1000) { //5分钟内不扫描
            val intent = Intent(this, HHDBJDLB::class.java)
            intent.putExtra("from_statu", 5)
            startActivity(intent)
            finish()
        } else {
            // The upper bound of nextInt is exclusive, so the value is 60 to 149. HHDBJDLG later
            // animates this same value from HHDBJDNH.
            val wxSize = Random.nextInt(60,150)
            HHDBJDNH.getInstance().wxSize = wxSize
            tv_rubbish_size.setNumberString("$wxSize")
            startTest()
        }
    }


    private fun startTest() {
        // Emits 0 through 5 with 1 s sleeps, then waits 50 ms before onComplete. The sleeps run on
        // the io thread because of subscribeOn. Value 0 matches no branch in doOnNext, so row 1
        // finishes at about 1 s and row 5 at about 5 s.
        mdDisposable = Flowable.create<Int>({
            it.onNext(0)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            it.onNext(1)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            it.onNext(2)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            it.onNext(3)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            it.onNext(4)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            it.onNext(5)
            try {
                Thread.sleep(50)
            } catch (e: Exception) {
            }
            it.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it == 1) {
                    tv_progress_name_1.text = "查杀完成"
                    iv_progress_complate_1.visibility = View.VISIBLE
                    progressbar_1.visibility = View.GONE
                } else if (it == 2) {
                    tv_progress_name_2.text =  "清理完成"
                    iv_progress_complate_2.visibility = View.VISIBLE
                    progressbar_2.visibility = View.GONE

                } else if (it == 3) {
                    tv_progress_name_3.text =  "清理完成"
                    iv_progress_complate_3.visibility = View.VISIBLE
                    progressbar_3.visibility = View.GONE
                } else if (it == 4) {
                    tv_progress_name_4.text =  "清理完成"
                    iv_progress_complate_4.visibility = View.VISIBLE
                    progressbar_4.visibility = View.GONE
                } else if (it == 5) {
                    tv_progress_name_5.text =  "清理完成"
                    iv_progress_complate_5.visibility = View.VISIBLE
                    progressbar_5.visibility = View.GONE
                }
            }
            .doOnComplete {
                // Swaps the running animation for the finished image once all five rows are done.
                lot_ani_wx.visibility = View.GONE
                iv_wx_scan_end.visibility = View.VISIBLE

                // The state change goes with the new label so the next tv_stop press reaches
                // toFinish.
                state = "立即清理"
                tv_stop.text = "立即清理"

            }.subscribe()
    }

    private fun toFinish() {
        // Saving the current time here is what makes initView skip the scan on any visit within
        // the next five minutes.
        HHDBJDQP.getInstance().put("wx_time", Date().time)
        startActivity(Intent(this, HHDBJDLG::class.java))
        finish()
    }

    // Does not call super, so back never closes the screen directly. Only the dialog's onCancel
    // ends it, after stopping the stream; onClickAgree does nothing here.
    override fun onBackPressed() {
            HHDBJDNT(this).apply {
                setOnClickAgree(object : HHDBJDNT.OnClickListen {
                    override fun onClickAgree() {
                    }

                    override fun onCancel() {
                        mdDisposable?.dispose()
                        finish()
                    }
                })
            }.show()

    }

    override fun setLayoutId(): Int {
        return R.layout.js_activity_wechart_clear
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the stream a second time for exits that do not pass through onCancel.
        mdDisposable?.dispose()
    }
}
