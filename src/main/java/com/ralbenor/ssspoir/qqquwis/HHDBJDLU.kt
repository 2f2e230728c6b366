/*
 * Shows the day's cleaning statistics and lets the user pick an auto-clean time. initData reads
 * the per-type and per-day totals from HHDBJDPX and formats sizes through HHDBJDOG. It scales
 * three progress bars against the largest of the three type totals and gives a five-point series
 * to the chart view. onNewIntent runs initData again, so an instance that is brought back shows
 * fresh numbers. The settings icon opens a dialog; its chosen time is stored and, when the
 * auto-clean flag is on, posted over EventBus.
 */
package com.ralbenor.ssspoir.qqquwis

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDPX
import com.gardavia.weuay.HHDBJDQL
import com.gardavia.weuay.HHDBJDQR
import com.gardavia.weuay.AUTOCLEANTIME
import com.gardavia.weuay.AUTOCLEANISOPEN
import com.iiiskd.wpppoak.HHDBJDOG
import com.garnemex.ffghbc.HHDBJDNJ
import com.dorvaren.qpalskf.HHDBJDNA
import com.xy.clear.spray.R
import com.zalmetor.wiaosk.jghjs.ChartBean
import com.zalmetor.wiaosk.jghjs.HHDBJDKU

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

class HHDBJDLU:HHDBJDPC(),View.OnClickListener{
    override fun setLayoutId(): Int = R.layout.automatic_clean_layout
    override fun initView(savedInstanceState: Bundle?) {
        HHDBJDPP.setPaddingSmart(this, findViewById(R.id.rl_waste))
        HHDBJDPP.darkMode(this, false)
        setClickLisner()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData()
    }
    /**
     * Both icons are wired through HHDBJDPM.doubleClick instead of the onClick override. The back
     * icon goes to onBackPressed and the settings icon goes to showDialog.
     */
    private fun setClickLisner() {
        HHDBJDPM.doubleClick(findViewById<ImageView>(R.id.im_finish), object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        HHDBJDPM.doubleClick(findViewById<AppCompatImageView>(R.id.im_setting), object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                showDialog()
            }
        })
    }
    /**
     * Builds the series in offset order 4, 3, 2, 1, 0. Each point uses one offset for three
     * things: its MM-dd date label, its total as a BigDecimal, and the same total as formatted
     * size text. The finished list replaces the chart view's mData in one assignment.
     */
    private fun setChartData() {
        val mData: MutableList<ChartBean> = ArrayList()
        var date = HHDBJDQR.getBeforeDayMd(4, "MM-dd")
        mData.add(ChartBean(date, BigDecimal(HHDBJDPX.getOneDayCleanSumNumebr(4)), HHDBJDOG.formetFileSize(
            HHDBJDPX.getOneDayCleanSumNumebr(4).toLong())))
        date = HHDBJDQR.getBeforeDayMd(3, "MM-dd")
        mData.add(ChartBean(date, BigDecimal(HHDBJDPX.getOneDayCleanSumNumebr(3)), HHDBJDOG.formetFileSize(
            HHDBJDPX.getOneDayCleanSumNumebr(3).toLong())))
        date = HHDBJDQR.getBeforeDayMd(2, "MM-dd")
        mData.add(ChartBean(date, BigDecimal(HHDBJDPX.getOneDayCleanSumNumebr(2)), HHDBJDOG.formetFileSize(
            HHDBJDPX.getOneDayCleanSumNumebr(2).toLong())))
        date = HHDBJDQR.getBeforeDayMd(1, "MM-dd")
        mData.add(ChartBean(date, BigDecimal(HHDBJDPX.getOneDayCleanSumNumebr(1)), HHDBJDOG.formetFileSize(
            HHDBJDPX.getOneDayCleanSumNumebr(1).toLong())))
        date = HHDBJDQR.getBeforeDayMd(0, "MM-dd")
        mData.add(ChartBean(date, BigDecimal(HHDBJDPX.getOneDayCleanSumNumebr(0)), HHDBJDOG.formetFileSize(
            HHDBJDPX.getOneDayCleanSumNumebr(0).toLong())))
        findViewById<HHDBJDKU>(R.id.lineChartView).mData = mData
    }

    private fun showDialog() {
        val autoCleanDialog = HHDBJDNJ(this)
        autoCleanDialog.setOnClickAgree(object : HHDBJDNJ.OnClickListen {
            // The time is saved under AUTOCLEANTIME every time the user agrees. The HHDBJDNA event
            // carrying the time is posted only when AUTOCLEANISOPEN reads true, so with auto-clean
            // off the new time is stored but not broadcast.
            override fun onClickAgree(timeMills: Long) {
                HHDBJDQL.set(AUTOCLEANTIME, timeMills)
                if (HHDBJDQL.getBoolean(AUTOCLEANISOPEN)) {
                    EventBus.getDefault().post(HHDBJDNA(timeMills))
                }
            }
        })
        autoCleanDialog.show()
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
    /**
     * Each bar shows its type's share of the largest of the three totals as a percent, truncated
     * by toInt. For example, totals 30, 60 and 120 give bars of 25, 50 and 100. If all three are
     * zero, 0.0/0.0 is NaN, and toInt turns NaN into 0.
     */
    override fun initData() {
        val maxSize =
            getMax(
                HHDBJDPX.getThatDayTypeNumber(0),
                HHDBJDPX.getThatDayTypeNumber(1),
                HHDBJDPX.getThatDayTypeNumber(2)
            )
        findViewById<ProgressBar>(R.id.pb_system).progress = (HHDBJDPX.getThatDayTypeNumber(0)
                / maxSize * 100).toInt()
        findViewById<ProgressBar>(R.id.pb_install_package).progress = (HHDBJDPX.getThatDayTypeNumber(1)
                / maxSize * 100).toInt()
        findViewById<ProgressBar>(R.id.pb_memory).progress = (HHDBJDPX.getThatDayTypeNumber(2)
                / maxSize * 100).toInt()
        setChartData()
        // The headline number and its unit come from the same offset-0 total, split into two
        // views. tv_clean_number puts the offset-0 date in MM月dd日 form in front of the full
        // formatted size.
        findViewById<AppCompatTextView>(R.id.number).text = HHDBJDOG.formetFileSizeOnlyNumber(
            HHDBJDPX.getOneDayCleanSumNumebr(0).toLong())
        findViewById<AppCompatTextView>(R.id.tv_unit).text = HHDBJDOG.formetFileSizeOnlyUnit(
            HHDBJDPX.getOneDayCleanSumNumebr(0).toLong())
        findViewById<AppCompatTextView>(R.id.tv_clean_number).text = HHDBJDQR.getBeforeDayMd(0, "MM月dd日") + "累计释放：" + HHDBJDOG.formetFileSize(
            HHDBJDPX.getOneDayCleanSumNumebr(0).toLong())
        // Type indexes 0, 1 and 2 match the bars above: pb_system, pb_install_package and
        // pb_memory.
        findViewById<AppCompatTextView>(R.id.system_number).text = HHDBJDOG.formetFileSize(
            HHDBJDPX.getThatDayTypeNumber(0).toLong())
        findViewById<AppCompatTextView>(R.id.install_package_number).text = HHDBJDOG.formetFileSize(
            HHDBJDPX.getThatDayTypeNumber(1).toLong())
        findViewById<AppCompatTextView>(R.id.memory_number).text = HHDBJDOG.formetFileSize(
            HHDBJDPX.getThatDayTypeNumber(2).toLong())
    }

    override fun onClick(view: View?) {
        when(view?.id){

        }
    }


    /**
     * Returns the largest of the three values and keeps the earlier one on ties. A NaN in b or c
     * is never picked, because every comparison with NaN is false.
     */
    fun getMax(a: Double, b: Double, c: Double): Double {
        var max = a
        if (b > max) max = b
        if (c > max) max = c
        return max
    }
}
