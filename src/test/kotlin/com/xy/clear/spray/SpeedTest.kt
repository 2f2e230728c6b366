/*
 * Runs the speed-test screens against the local server that server() starts. Each run starts from
 * home through the card or directly, taps start, and waits in looper time for a saved history
 * entry before following on to the result and history screens. Network presence is faked through
 * the shadow ConnectivityManager. Saved results are read back through HHDBJDPG's history list,
 * whose first entry is the newest.
 */
package com.xy.clear.spray

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ihgjad.ssskdj.aaausjd.HHDBJDOZ
import com.ralbenor.ssspoir.HHDBJDKS
import com.ralbenor.ssspoir.aaksjdh.HHDBJDLP
import com.ralbenor.ssspoir.aaksjdh.HHDBJDLQ
import com.ralbenor.ssspoir.aaksjdh.HHDBJDLR
import com.ralbenor.ssspoir.aaksjdh.HHDBJDPG
import com.ralbenor.ssspoir.aaksjdh.HHDBJDPH
import com.veidua.qqaosk.HHDBJDNH
import com.xy.clear.spray.HomeTest.Companion.tapCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class SpeedTest : AppTest() {

    /**
     * Gives the active network capabilities with the wifi transport, or with no transport at all,
     * which the screen treats as having no network.
     */
    private fun online(wifi: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        if (wifi) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }


    @Test
    fun speedTestMeasuresAgainstTheServerShowsTheResultAndKeepsIt() {
        server()
        online(true)
        val home = start(HHDBJDKS::class.java).get()
        tapCard(home, 3)
        val speed = next(home, HHDBJDLP::class.java)
        speed.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("测速中...", text(speed, R.id.tv_start))
        // The end of a test run is detected by the new history entry, because the measurement runs
        // in background work that posts back to the looper.
        waitFor { HHDBJDPG.getHistoryList().isNotEmpty() }
        assertEquals("测速完成", lastToast())
        assertEquals("开始测速", text(speed, R.id.tv_start))

        val result = next(speed, HHDBJDLR::class.java)
        val saved = HHDBJDPG.getHistoryList()[0]
        // tv_nds is parsed as an integer and the upload text as a decimal, so text that fails to
        // parse also fails the test.
        assertTrue(text(result, R.id.tv_nds).toInt() > 0)
        assertTrue(text(result, R.id.tv_up_speed).toDouble() > 0)
        // the measured upload is kept as upload, and the result shows each under its own label
        assertEquals(HHDBJDNH.getInstance().testNet, saved.upSpeed.toFloat())
        assertEquals(saved.upSpeed, text(result, R.id.tv_up_speed))
        assertEquals(saved.downSpeed, text(result, R.id.tv_down_speed))

        // a second test in the same visit starts without the first one's end and saves once, its own values
        Thread.sleep(2000) // the button takes one tap in 2 s (HHDBJDPM.doubleClick)
        speed.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("测速中...", text(speed, R.id.tv_start))
        // ViewModelProviders returns the instance already bound to this activity, so a null here
        // means the step data was cleared when the new run started.
        assertNull(ViewModelProviders.of(speed).get(HHDBJDOZ::class.java).speedTestStepInfoMutableLiveData.value)
        waitFor { HHDBJDPG.getHistoryList().size == 2 }
        // One more second of looper time checks that no late callback from either run adds a third
        // entry.
        idle(1000)
        assertEquals(2, HHDBJDPG.getHistoryList().size)
        assertEquals(HHDBJDNH.getInstance().testNet, HHDBJDPG.getHistoryList()[0].upSpeed.toFloat())
        next(speed, HHDBJDLR::class.java)

        speed.findViewById<View>(R.id.iv_history).performClick()
        val history = next(speed, HHDBJDLQ::class.java)
        val list = history.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.adapter!!.itemCount)
        history.findViewById<View>(R.id.iv_delete).performClick()
        latestDialog().findViewById<View>(R.id.tv_sure).performClick()
        idle()
        assertTrue(HHDBJDPG.getHistoryList().isEmpty())
        // After clearing, the delete icon is hidden and the list shows a single empty-state row.
        assertEquals(View.GONE, history.findViewById<View>(R.id.iv_delete).visibility)
        assertTrue(findEmpty(list))
    }

    @Test
    fun withoutNetworkTheTestDoesNotStart() {
        online(false)
        val speed = start(HHDBJDLP::class.java).get()
        speed.findViewById<View>(R.id.tv_start).performClick()
        assertEquals("当前无网络，请连接网络", lastToast())
        assertEquals("开始测速", text(speed, R.id.tv_start))
    }

    @Test
    fun historyKeepsTheTwentyNewest() {
        start(HHDBJDKS::class.java)
        // Adds 21 entries, t1 to t21. The list keeps the 20 newest with the newest first, so t1 is
        // dropped and t2 ends up last.
        for (i in 1..21) HHDBJDPG.addNetSpeed(HHDBJDPH().apply { createTime = "t$i" })
        val list = HHDBJDPG.getHistoryList()
        assertEquals(20, list.size)
        assertEquals("t21", list.first().createTime)
        assertEquals("t2", list.last().createTime)
    }

    private fun findEmpty(list: RecyclerView): Boolean {
        // Measuring and a fixed 1000×1000 layout make the RecyclerView create its rows without a
        // window, so getChildAt(0) can exist; no child gives false.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val child = list.getChildAt(0) ?: return false
        return child.findViewById<TextView>(R.id.tv_empty)?.text == "暂无测速记录"
    }
}
