/*
 * Covers the timed clean: setting a schedule through the dialog and its wheel pickers, the daily
 * totals kept by HHDBJDPX, picker row selection, and how the home screen restores a pending timer.
 * drag sends a slow finger swipe so that pickers respond as they would to a user. The scheduled
 * run itself is awaited in real time with waitFor. The stored keys autoCleanIsOpen and
 * autoCleanTime, read through HHDBJDQL, are the state shared by the dialog, the home screen's
 * timer and these checks.
 */
package com.xy.clear.spray

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.gardavia.weuay.HHDBJDPX
import com.gardavia.weuay.HHDBJDQL
import com.gardavia.weuay.HHDBJDQR
import com.ralbenor.ssspoir.HHDBJDKS
import com.ralbenor.ssspoir.qqquwis.HHDBJDLU
import com.xy.clear.spray.HomeTest.Companion.storageAccess
import com.xy.clear.spray.HomeTest.Companion.tapCard
import com.zalmetor.wiaosk.HHDBJDKW
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.timerTask

@RunWith(RobolectricTestRunner::class)
class ScheduleTest : AppTest() {

    /** Drags a picker by [items] rows (negative: towards earlier items) and lets go. */
    private fun drag(picker: HHDBJDKW, items: Int) {
        // One row is taken as 40 dp converted to pixels; at density 2 a drag of -1 moves the
        // finger 80 px down, from y 200 to 280.
        val step = 40 * picker.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 200f, 0))
        // Ten moves 100 ms apart spread the distance evenly, and the up event comes 2 s after the
        // down, at the full distance.
        for (i in 1..10) {
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 10f, 200f - items * step * i / 10, 0))
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10f, 200f - items * step, 0))
    }

    @Test
    fun scheduledCleanDeletesApkFilesAndShowsTodaysTotal() {
        storageAccess(true)
        val apk = File(storage, "Download/old.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3 * 1024)) }
        val home = start(HHDBJDKS::class.java).get()
        assertEquals("定时清理", tapCard(home, 5))
        val stats = next(home, HHDBJDLU::class.java)
        // No clean has run yet today, so the total shows 0.00.
        assertEquals("0.00", stats.findViewById<TextView>(R.id.number).text)

        stats.findViewById<View>(R.id.im_setting).performClick()
        val dialog = latestDialog()
        dialog.findViewById<View>(R.id.im_open).performClick()
        assertTrue(HHDBJDQL.getBoolean("autoCleanIsOpen"))
        // a time just past: one hour back
        drag(dialog.findViewById(R.id.pv_hour), -1)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        // The saved time is in seconds since the epoch, so it is compared with the current
        // milliseconds divided by 1000.
        assertTrue(HHDBJDQL.getLong("autoCleanTime") < System.currentTimeMillis() / 1000)

        // Waits in real time for the timer to fire, until the APK is gone and the home screen has
        // started the stats screen again.
        waitFor { !apk.exists() && shadowOf(home).peekNextStartedActivity() != null }
        val after = next(home, HHDBJDLU::class.java)
        // Category 1 holds the 3072 bytes removed, which appear as 3.00KB after today's
        // month-and-day date.
        assertEquals(3.0 * 1024, HHDBJDPX.getThatDayTypeNumber(1), 0.0)
        assertEquals(HHDBJDQR.getBeforeDayMd(0, "MM月dd日") + "累计释放：3.00KB",
            after.findViewById<TextView>(R.id.tv_clean_number).text.toString())
        assertEquals(100, after.findViewById<android.widget.ProgressBar>(R.id.pb_install_package).progress)
    }

    @Test
    fun totalsCountOnlyPositiveCategoriesAndAnEmptyTodayIsNotZero() {
        start(HHDBJDKS::class.java)
        // With nothing saved, the sum for index 0 reads 0.001 instead of 0, while index 1 reads
        // 0.0.
        assertEquals(0.001, HHDBJDPX.getOneDayCleanSumNumebr(0), 0.0)
        assertEquals(0.0, HHDBJDPX.getOneDayCleanSumNumebr(1), 0.0)
        // Category 1 ends at 20 after the negative value and the later pkgNumber of 20, and the
        // total of 140 is 100 + 20 + 50.
        HHDBJDPX.saveLocalInfo(100.0, -30.0, 50.0)
        HHDBJDPX.saveLocalInfo(pkgNumber = 20.0)
        assertEquals(100.0, HHDBJDPX.getThatDayTypeNumber(0), 0.0)
        assertEquals(20.0, HHDBJDPX.getThatDayTypeNumber(1), 0.0)
        assertEquals(50.0, HHDBJDPX.getThatDayTypeNumber(2), 0.0)
        assertEquals(140.0, HHDBJDPX.getOneDayCleanSumNumebr(0), 0.0)
        // A category index with nothing saved reads 0.
        assertEquals(0.0, HHDBJDPX.getThatDayTypeNumber(3), 0.0)
    }

    @Test
    fun pickerSelectsTheRowItStopsOnWithinItsItems() {
        val activity = start(HHDBJDLU::class.java).get()
        val picker = HHDBJDKW(activity)
        activity.setContentView(picker)
        idle()
        var chosen: String? = null
        // Starting at 02, one row forward stops on 03, five more rows stop at the last item, 03,
        // and nine rows back stop at the first, 00; selecting the absent 99 leaves the next
        // one-row drag landing on 01.
        picker.setItems(listOf("00", "01", "02", "03"))
        picker.setSelectedItem("02")
        picker.setOnSelect { _, item -> chosen = item }
        drag(picker, 1)
        assertEquals("03", chosen)
        drag(picker, 5)
        assertEquals("03", chosen)
        drag(picker, -9)
        assertEquals("00", chosen)
        picker.setSelectedItem("99")
        drag(picker, 1)
        assertEquals("01", chosen)
    }

    @Test
    fun homeRestoresAPendingScheduleOnlyWhileSwitchedOn() {
        start(HHDBJDKS::class.java)
        // A schedule one hour ahead and switched on is what the next home screen should restore as
        // a timer.
        HHDBJDQL.set("autoCleanTime", System.currentTimeMillis() / 1000 + 3600)
        HHDBJDQL.set("autoCleanIsOpen", true)
        val restored = start(HHDBJDKS::class.java)
        val timer = restored.get().timer!!
        // a closed home leaves no timer running
        restored.pause().stop().destroy()
        // java.util.Timer throws IllegalStateException when scheduling on a cancelled timer, so
        // this shows that destroying the home screen cancelled it.
        assertThrows(IllegalStateException::class.java) { timer.schedule(timerTask {}, 0) }
        HHDBJDQL.set("autoCleanIsOpen", false)
        // Once switched off, a new home screen creates no timer, even though the time is still
        // stored.
        assertFalse(start(HHDBJDKS::class.java).get().timer != null)
    }
}
