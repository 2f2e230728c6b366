/*
 * Shows an auto-clean settings dialog with an on/off switch and hour and minute wheels. The switch
 * state is read from HHDBJDQL under AUTOCLEANISOPEN and saved back on every tap. init wires the
 * views, then datePickerSetting fills the wheels and seeds the mCurrent fields from the clock. On
 * confirm, getDateMills turns those fields into Unix seconds for onClickListen, and then the
 * dialog closes.
 */
package com.garnemex.ffghbc

import android.animation.AnimatorSet
import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gardavia.weuay.HHDBJDQL
import com.gardavia.weuay.AUTOCLEANISOPEN
import com.wwwasd.xxxxskz.click
import com.xy.clear.spray.R
import com.zalmetor.wiaosk.HHDBJDKW
import java.util.ArrayList
import java.util.Calendar

class HHDBJDNJ(private val mContext: Context) : HHDBJDNO(mContext) {

    /**
     * Only hour and minute follow the wheels. Year, month and day are set once, when the dialog
     * opens, so a confirm after midnight still uses the opening day.
     */
    private var mCurrentYear = 0
    private var mCurrentMonth = 0
    private var mCurrentDay = 0
    private var mCurrentHour = 0
    private var mCurrentMinute = 0

    var onClickListen: OnClickListen? = null
    override val contentViewId: Int
        get() = R.layout.auto_clean_setting_dialog

    // 定制显示动画
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    // 定制消失动画
    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        findViewById<AppCompatTextView>(R.id.tv_sure).click {
            // The value passed on is in seconds, not milliseconds. With no listener set, the tap
            // only dismisses the dialog.
            val mills = getDateMills(mCurrentYear,mCurrentMonth,mCurrentDay,mCurrentHour,mCurrentMinute)
            onClickListen?.onClickAgree(mills)
            dismiss()
        }
        // This local copy is captured by the click lambda below. Each tap flips it, swaps the icon
        // and saves it at once, even if the dialog is never confirmed.
        var autoIsOpen:Boolean  = HHDBJDQL.getBoolean(AUTOCLEANISOPEN)
        findViewById<AppCompatImageView>(R.id.im_open).setImageResource(if (autoIsOpen) R.mipmap.auto_clean_open else R.mipmap.auto_clean_noopen)
        println("当前的开关是否开启"+autoIsOpen)
        findViewById<AppCompatImageView>(R.id.im_open).click {
            autoIsOpen = !autoIsOpen
            findViewById<AppCompatImageView>(R.id.im_open).setImageResource(if (autoIsOpen) R.mipmap.auto_clean_open else R.mipmap.auto_clean_noopen)
            HHDBJDQL.set(AUTOCLEANISOPEN,autoIsOpen)
        }
        datePickerSetting()
    }
    fun datePickerSetting(){
        //1 获取今日时间
        val mCalendar = Calendar.getInstance()
        //2 获取当年月日时分
        mCurrentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar months run 0 to 11, so this stores the month 1-based. getDateMills subtracts
        // the 1 again, so 3 goes back to 2.
        mCurrentMonth = mCalendar[Calendar.MONTH]+1
        mCurrentDay = mCalendar[Calendar.DAY_OF_MONTH]
        mCurrentHour = mCalendar[Calendar.HOUR_OF_DAY]
        //3 时
        findViewById<HHDBJDKW>(R.id.pv_hour).setItems(getDateItems(24, 0))
        // Wheel items are zero-padded strings, so the selection is padded the same way. For
        // example, hour 7 selects "07".
        findViewById<HHDBJDKW>(R.id.pv_hour).setSelectedItem(getDateForShow(mCurrentHour, 2))//当前时
        //5 分
        mCurrentMinute = mCalendar[Calendar.MINUTE]
        findViewById<HHDBJDKW>(R.id.pv_minute).setItems(getDateItems(60, 0))
        findViewById<HHDBJDKW>(R.id.pv_minute).setSelectedItem(getDateForShow(mCurrentMinute, 2))//当前分
        // toInt drops the padding, so "09" becomes 9. If the user never scrolls, the fields keep
        // the clock values read above.
        findViewById<HHDBJDKW>(R.id.pv_hour).setOnSelect { _, t -> mCurrentHour = t.toInt() }
        findViewById<HHDBJDKW>(R.id.pv_minute).setOnSelect { _, t -> mCurrentMinute = t.toInt() }

    }
    //获取日期集合
    private fun getDateItems(size: Int,add:Int): List<String> {
        val list = ArrayList<String>()
        for (index in 0 until size) {
            list.add(getDateForShow(index + add, 2))
        }
        return list
    }
    //日期统一格式化 单位数“0”补齐
    private fun getDateForShow(num: Int, length: Int): String {
        var numStr = num.toString()
        // Leading zeros are added up to the given length, and longer input is left as it is. For
        // example, 5 becomes "05" and 123 stays "123".
        while (numStr.length < length) {
            numStr = "0$numStr"
        }
        return numStr
    }
    //将获取的时间合成时间戳（秒）
    private fun getDateMills(
        year: Int? = null,
        month: Int? = null,
        day: Int? = null,
        hour: Int? = null,
        minute: Int? = null
    ): Long {
        val calendar = Calendar.getInstance().apply {
            // clear() resets every field first. Arguments left null take Calendar's defaults, and
            // seconds and milliseconds end up 0.
            clear()
            year?.let { set(Calendar.YEAR, it) }
            month?.let { set(Calendar.MONTH, month - 1) }
            day?.let { set(Calendar.DAY_OF_MONTH, day) }
            hour?.let { set(Calendar.HOUR_OF_DAY, hour) }
            minute?.let { set(Calendar.MINUTE, minute) }
        }
        // The result is in whole seconds, read in the calendar's default time zone.
        return calendar.timeInMillis / 1000
    }
    //设置确定按钮点击事件
    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickAgree(timeMills: Long)
    }

    //按屏幕宽度占用比
    override fun setWidthScale(): Float {
        return 0.8f
    }


}
