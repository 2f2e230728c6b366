/*
 * Drives a junk-cleaning screen in two timed phases that share one Rx handle, mdDisposable.
 * initView wires the buttons, seeds the size counter with a tenth of the singleton total and calls
 * startTest. startTest ticks every 800 ms; odd ticks mark a scan row done and raise the counter,
 * and completion marks the last row and switches state so the action button reads "立即清理". Tapping
 * it then runs startClear, a five-second timer that zeroes the stored total and opens the result
 * screen. Cancelling the back-press dialog, or onPause, disposes the current timer and finishes.
 */
package com.ralbenor.ssspoir.qqquwis

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDQL
import com.garnemex.ffghbc.HHDBJDNT
import com.veidua.qqaosk.HHDBJDNH
import com.xy.clear.spray.R
import com.zalmetor.wiaosk.HHDBJDKT

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 清理垃圾
 */
class HHDBJDLC : HHDBJDPC() {
    /**
     * Checked by onBackPressed: the exit dialog is shown only while it is false.
     */
    private var isStartLoadGG = false
    /**
     * Mode and label of the action button: "停止" routes taps to onBackPressed, "立即清理" (set when the
     * scan completes) starts cleaning.
     */
    private var state: String = "停止"
    /**
     * startClear overwrites the scan's handle, which has already completed by then, so later
     * dispose calls stop the clean timer instead.
     */
    private var mdDisposable: Disposable? = null
    private var animator: ValueAnimator? = null
    /**
     * A tenth of the singleton total, by integer division; total 1000 gives 100, and the counter
     * targets 100, 200, 400, 600, 800, then 1000.
     */
    private var subbish_size = 0
    override fun initView(savedInstanceState: Bundle?) {
        HHDBJDQL.set("isFirst", true)
        HHDBJDQL.set("isFirst1", true)
        HHDBJDPP.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        HHDBJDPP.darkMode(this, false)
        HHDBJDPM.doubleClick(findViewById<View>(R.id.iv_back), object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        HHDBJDPM.doubleClick(findViewById<View>(R.id.tv_stop), object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                // Before the scan finishes the button acts like back, so the same exit dialog
                // appears.
                if (state == "停止") {
                    onBackPressed()
                } else if (state == "立即清理") {
                    // Hiding tv_stop also keeps further taps from starting a second clean.
                    findViewById<LinearLayout>(R.id.ll_clear_size).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_scan_finish1).text = "垃圾清理中…"
                    startClear()
                }
            }
        })


        // 扫描动画从总大小的十分之一开始递增
        subbish_size = HHDBJDNH.getInstance().rubbish_size / 10

        // 1600 ms equals two scan ticks, so each counter segment spans the gap between odd ticks.
        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setDuration(1600)

        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setNumberString("0", subbish_size.toString())
        startTest()
    }

    /**
     * 清理动画
     */
    private fun startClear() {
        findViewById<LottieAnimationView>(R.id.lav_clear).playAnimation()
        // Emits 0 to 5 at once and then every second, so completion comes about 5 s after the tap;
        // doOnNext is empty and only the end matters.
        mdDisposable =
            Flowable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                }.doOnComplete {
                    // The shared total is zeroed before leaving, so later readers of the singleton
                    // see 0.
                    HHDBJDNH.getInstance().rubbish_size = 0
                    toFinish()
                }.subscribe()
    }

    /**
     * 模拟扫描进度
     */
    private fun startTest() {
        findViewById<ImageView>(R.id.iv_progress_complate_0).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressbar_0).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.VISIBLE
        // Emits ticks 0 to 11, first after 800 ms and then every 800 ms, completing after tick 11
        // at about 9.6 s; odd ticks fall at 1.6, 3.2, 4.8, 6.4 and 8 s.
        mdDisposable = Flowable.intervalRange(0, 12, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {

                // Even ticks change nothing; each odd tick finishes one row and starts the next
                // segment where the previous one ended.
                when (it) {
                    1L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_0).visibility =
                            View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_0).visibility = View.GONE
                        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setDuration(1600)
                        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setNumberString(
                            subbish_size.toString(), (subbish_size * 2).toString()
                        )
                    }
                    3L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility =
                            View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setDuration(1600)
                        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setNumberString(
                            (2 * subbish_size).toString(), (4 * subbish_size).toString()
                        )
                    }
                    5L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility =
                            View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setDuration(1600)
                        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setNumberString(
                            (4 * subbish_size).toString(), (6 * subbish_size).toString()
                        )
                    }
                    7L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility =
                            View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setDuration(1600)
                        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setNumberString(
                            (6 * subbish_size).toString(),
                            (8 * subbish_size).toString()
                        )
                    }
                    // Targets the real total, not ten tenths, absorbing the division remainder:
                    // total 25 gives tenth 2 and ends 16 to 25; a total under 10 leaves every
                    // earlier segment at 0.
                    9L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_4).visibility =
                            View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.GONE
                        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setDuration(1600)
                        findViewById<HHDBJDKT>(R.id.tv_rubbish_size).setNumberString(
                            (8 * subbish_size).toString(),
                            (HHDBJDNH.getInstance().rubbish_size).toString()
                        )
                    }


                }

            }
            .doOnComplete {

                // Row 5 has no tick of its own and is marked only when the timer completes.
                findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.GONE
                state = "立即清理"
                findViewById<TextView>(R.id.tv_scan_finish1).text = "扫描完成"
                findViewById<TextView>(R.id.tv_stop).text = state
            }.subscribe()
    }


    /**
     * 跳到清理结束页
     */
    private fun toFinish() {
        val intent = Intent(this, HHDBJDLB::class.java)
        intent.putExtra("from_statu", 2)
        // Sends subbish_size, the tenth from initView, not the full total, which the singleton now
        // holds as 0.
        intent.putExtra("rubbishSize", subbish_size)
        startActivity(intent)
        // Finishing removes this screen, so back from the result screen does not return here.
        finish()
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly; only the dialog's cancel
        // path does.
        if (!isStartLoadGG) {

            val dialog =
                HHDBJDNT(this)
            dialog.setOnClickAgree(object : HHDBJDNT.OnClickListen {
                // Agreeing leaves the timer running and the screen open.
                override fun onClickAgree() {
                }

                override fun onCancel() {
                    // Disposing first keeps the current timer's completion from reaching toFinish
                    // after the close.
                    mdDisposable?.dispose()
                    finish()
                }


            })
            dialog.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen at any point disposes the timer and finishes, so a scan or clean is
        // never resumed on return.
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()
    }


    /**
     * Nothing to load; all setup happens in initView.
     */
    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_clear_rubbish
    }


}
