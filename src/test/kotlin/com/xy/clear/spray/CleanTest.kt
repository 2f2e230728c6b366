/*
 * Drives the cleaning flows end to end under Robolectric: junk clean, leaving a scan, phone
 * optimization, WeChat clean and speed-up. Each flow starts from a home card or the speed-up entry
 * and is checked through the next activity, stored values and toasts. RxJava 2's computation
 * scheduler is swapped for one TestScheduler in every test, so timed steps move only when pass
 * advances it. controlTimers must run before any activity subscribes, and releaseTimers restores
 * the plugins after each test. The speed-up test also sleeps in real time past a two-second tap
 * guard.
 */
package com.xy.clear.spray

import android.view.View
import android.widget.TextView
import com.gardavia.weuay.HHDBJDQL
import com.ralbenor.ssspoir.HHDBJDKS
import com.ralbenor.ssspoir.qqquwis.HHDBJDLB
import com.ralbenor.ssspoir.qqquwis.HHDBJDLC
import com.ralbenor.ssspoir.qqquwis.HHDBJDLF
import com.ralbenor.ssspoir.qqquwis.HHDBJDLG
import com.ralbenor.ssspoir.qqquwis.HHDBJDLH
import com.ralbenor.ssspoir.qqquwis.HHDBJDLS
import com.ralbenor.ssspoir.qqquwis.HHDBJDLT
import com.veidua.qqaosk.HHDBJDNH
import com.xy.clear.spray.HomeTest.Companion.storageAccess
import com.xy.clear.spray.HomeTest.Companion.tapCard
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CleanTest : AppTest() {
    /**
     * Virtual clock shared by the tests in this class; its time moves only through pass.
     */
    private val clock = TestScheduler()

    @Before
    fun controlTimers() {
        // Installed before each test so that any interval or timer an activity creates on the
        // computation scheduler waits for this clock instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun releaseTimers() {
        // Without the reset, the handler would keep returning this test's clock to later test
        // classes run in the same JVM.
        RxJavaPlugins.reset()
    }

    /**
     * Advances both time sources by the same amount, the Rx clock and, through idle, the main
     * looper, so Rx emissions and the UI work they post line up; pass(7.2) moves each by 7200 ms,
     * and any fraction below a millisecond is dropped.
     */
    private fun pass(seconds: Double) {
        clock.advanceTimeBy((seconds * 1000).toLong(), TimeUnit.MILLISECONDS)
        idle((seconds * 1000).toLong())
    }


    @Test
    fun junkCleanScansCleansAndShowsTheCleanedSize() {
        storageAccess(true)
        // Seeds the junk size the scan reports: 345 must appear on the scan screen, and after
        // cleaning the stored size must be 0 and the finish page must show 340MB.
        HHDBJDNH.getInstance().rubbish_size = 345
        val home = start(HHDBJDKS::class.java).get()
        tapCard(home, 2)
        val clean = next(home, HHDBJDLC::class.java)
        // Ten virtual seconds let the scan finish before the button text and size are read.
        pass(10.0)
        assertEquals("立即清理", text(clean.findViewById(R.id.tv_stop)))
        assertEquals("345", text(clean.findViewById(R.id.tv_rubbish_size)))
        clean.findViewById<View>(R.id.tv_stop).performClick()
        pass(5.0)
        assertEquals(0, HHDBJDNH.getInstance().rubbish_size)
        val finish = next(clean, HHDBJDLB::class.java)
        assertEquals("340MB", text(finish.findViewById(R.id.tv_finish_clear_size)))

        // nothing left: the card only says so
        tapCard(home, 2)
        assertEquals("暂无垃圾可清理", lastToast())
    }

    @Test
    fun leavingTheJunkScanAsksFirst() {
        // The scan screen is started directly; two seconds in, it is still scanning when back is
        // pressed.
        val clean = start(HHDBJDLC::class.java).get()
        pass(2.0)
        clean.onBackPressed()
        val ask = latestDialog()
        // tv_sure keeps the user on the scan: the activity stays open and the dialog closes, while
        // tv_cancel is the choice that finishes the screen.
        ask.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(!clean.isFinishing && !ask.isShowing)
        clean.onBackPressed()
        latestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(clean.isFinishing)
    }

    @Test
    fun optimizeRaisesTheScoreAndTheHomeCardKeepsIt() {
        val home = start(HHDBJDKS::class.java).get()
        assertEquals("立即优化", tapCard(home, 4))
        val opt = next(home, HHDBJDLS::class.java)
        // The score shown on entry is the baseline; after eight seconds the stored score must lie
        // 12 to 36 above it, so from 60 any stored value from 72 to 96 passes.
        val first = text(opt.findViewById(R.id.tv_opt_score)).toInt()
        pass(8.0)
        val score = HHDBJDQL.getInt("clear_opt_score")
        assertTrue(score in first + 12..first + 36)
        val finish = next(opt, HHDBJDLT::class.java)
        assertEquals("手机优化完成", text(finish.findViewById(R.id.tv_common_title)))

        // A fresh home screen reads the stored score back, and findText looks for it in any
        // visible TextView under the card's root view.
        val again = start(HHDBJDKS::class.java).get()
        tapCard(again, 4)
        val card = again.findViewById<View>(R.id.banner_wifi_center).rootView
        assertTrue(findText(card, "$score"))
    }

    @Test
    fun weChatCleanCountsDownToTheFinishPageAndIsNotRepeatedWithinFiveMinutes() {
        storageAccess(true)
        val home = start(HHDBJDKS::class.java).get()
        tapCard(home, 0)
        val wx = next(home, HHDBJDLF::class.java)
        // The WeChat size is set when the screen opens, from 60 to 149, and the same number must
        // reach the finish page with an MB suffix.
        val size = HHDBJDNH.getInstance().wxSize
        assertTrue(size in 60..149)
        // Waits in real time until the scan steps end and the button offers cleaning.
        waitFor { text(wx.findViewById(R.id.tv_stop)) == "立即清理" }
        assertEquals("清理完成", text(wx.findViewById(R.id.tv_progress_name_5)))
        wx.findViewById<View>(R.id.tv_stop).performClick()
        val anim = next(wx, HHDBJDLG::class.java)
        // 3.1 s of looper time lets the animation screen hand over to the finish page.
        idle(3100)
        val finish = next(anim, HHDBJDLB::class.java)
        assertEquals("${size}MB", text(finish.findViewById(R.id.tv_finish_clear_size)))

        // Opening the card again right after a clean skips the scan and goes straight to the
        // finish page.
        tapCard(home, 0)
        val soon = next(home, HHDBJDLF::class.java)
        next(soon, HHDBJDLB::class.java)
    }

    @Test
    fun speedUpRunsOnceInTenMinutes() {
        val home = start(HHDBJDKS::class.java).get()
        home.findViewById<View>(R.id.ll_sjjs).performClick()
        val speed = next(home, HHDBJDLH::class.java)
        speed.findViewById<View>(R.id.tv_yjjs).performClick()
        // 7.2 virtual seconds carry the speed-up through to its finish page.
        pass(7.2)
        val finish = next(speed, HHDBJDLB::class.java)
        assertEquals("手机加速", text(finish.findViewById(R.id.tv_common_title)))

        Thread.sleep(2100) // the entry ignores a second tap within two seconds
        home.findViewById<View>(R.id.ll_sjjs).performClick()
        assertEquals("您的手机状态已经很好了待会再来加速吧", lastToast())
    }

    /**
     * Depth-first search of a view tree for a shown TextView whose text equals the given text
     * exactly; views that are neither TextView nor ViewGroup never match, and isShown keeps hidden
     * text from counting.
     */
    private fun findText(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text && view.isShown
        is android.view.ViewGroup -> (0 until view.childCount).any { findText(view.getChildAt(it), text) }
        else -> false
    }
}
