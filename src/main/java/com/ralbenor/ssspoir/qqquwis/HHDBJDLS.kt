/*
 * Runs a timed optimisation screen with four progress rows that finish over about eight seconds,
 * where each finished row may raise a score. The score and the time of the last completed run are
 * kept in HHDBJDQL under clear_opt_score and clear_opt_time. initView reads them to decide whether
 * this run reuses the saved score or draws a new one. The interval in startTest drives every step,
 * and on completion the block given to loadFull opens HHDBJDLT. Going back or pausing disposes the
 * interval.
 */
package com.ralbenor.ssspoir.qqquwis

import android.os.Bundle
import android.view.View
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDQL
import com.wwwasd.xxxxskz.loadFull
import com.wwwasd.xxxxskz.loadGGNative
import com.xy.clear.spray.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.android.synthetic.main.eql_activity_clear_opt.*
import org.jetbrains.anko.startActivity

class HHDBJDLS : HHDBJDPC() {

    private var isStartLoadGG = false

    /**
     * Saved to clear_opt_score each time it is drawn or raised.
     */
    private var score = 0
    /**
     * True when a saved score from the last 10 minutes is reused; changeScore then leaves the
     * score alone.
     */
    private var isChangeScore = false

    /**
     * Kept so onBackPressed and onPause can stop the interval before it completes.
     */
    private var mdDisposable: Disposable? = null

    override fun setLayoutId(): Int = R.layout.eql_activity_clear_opt

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {

        HHDBJDQL.set("isFirst", true)

        HHDBJDPP.setPaddingSmart(this, rl_waste)

        HHDBJDPP.darkMode(this, false)

        HHDBJDPM.doubleClick(rl_waste, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        HHDBJDPM.doubleClick(tv_stop, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })


        val elapsed = System.currentTimeMillis() - HHDBJDQL.getLong("clear_opt_time")

        // Within 10 minutes of the last run, keep the saved score unchanged
        if (elapsed <= 10 * 60 * 1000) {
            score = HHDBJDQL.getInt("clear_opt_score")
            isChangeScore = true
        } else {
            // 65 + nextInt(15) gives 65 to 79. For example, a draw of 9 gives 74.
            score = 65 + Random.nextInt(15)
            HHDBJDQL.set("clear_opt_score", score)
            isChangeScore = false
        }

        tv_opt_score.setDuration(1500)
        // tv_opt_score gets 1 and the score, with the 1500 ms duration set above.
        tv_opt_score.setNumberString("1", score.toString())

        startTest()

        loadGGNative(fl_g_a)

    }

    private fun startTest() {
        tv_progress_name_0.text = "优化中"
        tv_progress_name_1.text = "优化中"
        tv_progress_name_2.text = "优化中"
        tv_progress_name_3.text = "优化中"
        iv_progress_complate_0.visibility = View.GONE
        iv_progress_complate_1.visibility = View.GONE
        iv_progress_complate_2.visibility = View.GONE
        iv_progress_complate_3.visibility = View.GONE
        progressbar_0.visibility = View.VISIBLE
        progressbar_1.visibility = View.VISIBLE
        progressbar_2.visibility = View.VISIBLE
        progressbar_3.visibility = View.VISIBLE
        // intervalRange(0, 8, 1, 1, SECONDS) emits 0 to 7, the first after 1 s and then one per
        // second, and completes at about 8 s. Values 1, 3 and 5 (about 2, 4 and 6 s) finish rows 0
        // to 2, and completion finishes row 3.
        mdDisposable = Flowable.intervalRange(0, 8, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it) {
                    1L -> {
                        tv_progress_name_0.text = "优化完成"
                        iv_progress_complate_0.visibility = View.VISIBLE
                        progressbar_0.visibility = View.GONE
                        changeScore()
                    }
                    3L -> {
                        tv_progress_name_1.text = "优化完成"
                        iv_progress_complate_1.visibility = View.VISIBLE
                        progressbar_1.visibility = View.GONE
                        changeScore()
                    }
                    5L -> {
                        tv_progress_name_2.text = "优化完成"
                        iv_progress_complate_2.visibility = View.VISIBLE
                        progressbar_2.visibility = View.GONE
                        changeScore()
                    }
                }
            }
            .doOnComplete {
                tv_progress_name_3.text = "优化完成"
                iv_progress_complate_3.visibility = View.VISIBLE
                progressbar_3.visibility = View.GONE
                changeScore()
                // The time is written only here, so a run disposed by back or pause leaves the
                // previous time in place and does not restart the 10-minute window.
                HHDBJDQL.set("clear_opt_time", System.currentTimeMillis())
                tv_stop.visibility = View.GONE
                loadFull { toFinish() }
            }
            .subscribe()
    }

    private fun changeScore() {
        if (!isChangeScore) {
            // Each call adds 3 to 9. Over four calls, a new score of 65 to 79 ends between 77 and
            // 115.
            score += 3 + Random.nextInt(7)
            HHDBJDQL.set("clear_opt_score", score)
            tv_opt_score.text = score.toString()
        }
    }

    fun toFinish() {
        // Opens HHDBJDLT with from_statu = 1 through Anko, then finishes so back does not return
        // here.
        startActivity<HHDBJDLT>("from_statu" to 1)
        isStartLoadGG = false
        finish()
    }


    override fun onBackPressed() {
        if (!isStartLoadGG) {
            // Disposing first means doOnComplete cannot fire, and so cannot open HHDBJDLT, after
            // the user has left.
            mdDisposable?.dispose()
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as switching apps, stops the run and finishes the screen instead of
        // letting it resume later.
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()

    }

}
