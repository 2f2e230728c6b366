/*
 * Runs a timed "speed-up" sequence driven by a clock rather than by real work. initView wires the
 * back icon and the tv_yjjs button, and loads a native ad into fl_g_a. Tapping tv_yjjs hides the
 * button and calls startTest, which resets four rows to spinners and ticks them done on an 800 ms
 * interval. Completion stores speed_time and opens HHDBJDLB with from_statu 3. onPause disposes
 * the sequence and finishes, so leaving the screen mid-run abandons it without saving speed_time.
 */
package com.ralbenor.ssspoir.qqquwis

import android.os.Bundle
import android.view.View

import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDQL
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.js_activity_phone_speed.*

import org.jetbrains.anko.startActivity

class HHDBJDLH : HHDBJDPC() {
    override fun initData() {
    }

    /**
     * Only ever cleared in onPause.
     */
    private var isStartLoadGG = false
    private var speedup = 0
    override fun initView(savedInstanceState: Bundle?) {
        HHDBJDQL.set("isFirst", true)
        HHDBJDQL.set("isFirst1", true)
        HHDBJDPP.setPaddingSmart(this, rl_waste)
        HHDBJDPP.darkMode(this, false)

        iv_back.setOnClickListener {
            finish()
        }
        HHDBJDPM.doubleClick(tv_yjjs, object :HHDBJDPM.OnEvent{
            override fun onEventClick() {
                startTest()
                tv_yjjs.visibility = View.GONE
            }

        })


        loadGGNative(this, fl_g_a)

    }

    private var mdDisposable: Disposable? = null

    private fun startTest() {
        lav_clear.playAnimation()
        iv_progress_complate_0.visibility = View.GONE
        iv_progress_complate_1.visibility = View.GONE
        iv_progress_complate_2.visibility = View.GONE
        iv_progress_complate_3.visibility = View.GONE
        progressbar_0.visibility = View.VISIBLE
        progressbar_1.visibility = View.VISIBLE
        progressbar_2.visibility = View.VISIBLE
        progressbar_3.visibility = View.VISIBLE

        // Takes count 9 from start 0, with both the delay and the period at 800 ms. Values 2, 4
        // and 6 arrive at 2.4, 4.0 and 5.6 s, and the last value, 8, arrives at 7.2 s, followed by
        // completion. Ticks come off the main thread, hence observeOn before touching views.
        mdDisposable = Flowable.intervalRange(0, 9, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it == 2L) {
                    iv_progress_complate_0.visibility = View.VISIBLE
                    progressbar_0.visibility = View.GONE
                } else if (it == 4L) {
                    iv_progress_complate_1.visibility = View.VISIBLE
                    progressbar_1.visibility = View.GONE
                } else if (it == 6L) {
                    iv_progress_complate_2.visibility = View.VISIBLE
                    progressbar_2.visibility = View.GONE
                }
            }
            .doOnComplete {
                // Row 3 has no tick of its own; it is finished by completion.
                iv_progress_complate_3.visibility = View.VISIBLE
                progressbar_3.visibility = View.GONE
                lav_clear.cancelAnimation()

                // Stored before navigating, as milliseconds since the epoch.
                HHDBJDQL.set("speed_time", System.currentTimeMillis())
                toFinish()
            }.subscribe()
    }

    private fun toFinish() {
        // Passes from_statu 3 through Anko's extras pair; HHDBJDLF and HHDBJDLG pass 5 to the same
        // screen.
        startActivity<HHDBJDLB>("from_statu" to 3)
        finish()

    }

    override fun onPause() {
        super.onPause()
        // If this runs before completion, the interval stops, so doOnComplete never fires and
        // neither speed_time nor navigation happens.
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()
    }



    override fun setLayoutId(): Int {
        return R.layout.js_activity_phone_speed

    }
}
