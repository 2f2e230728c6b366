/*
 * Exercises dialogs, custom views, helpers and a view model one at a time, hosted on a started
 * HHDBJDLT activity instead of being reached through the app's screens. Each test builds the
 * component directly, calls its setters, and checks texts, visibility and listener calls. Timing
 * is driven by idle on the main looper, or by real sleeps where a click guard reads wall time. The
 * last test needs the stub from server() and the Koin graph for the view model, and expects no
 * dialog to appear along the way.
 */
package com.xy.clear.spray

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.beldatec.wahskd.HHDBJDRQ
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.dorvaren.qpalskf.HHDBJDMR
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDQH
import com.gardavia.weuay.HHDBJDQO
import com.gardavia.weuay.HHDBJDQT
import com.garnemex.ffghbc.HHDBJDNQ
import com.garnemex.ffghbc.HHDBJDNS
import com.garnemex.ffghbc.HHDBJDNU
import com.garnemex.ffghbc.HHDBJDNV
import com.garnemex.ffghbc.HHDBJDNW
import com.iiiskd.wpppoak.HHDBJDOJ
import com.iiiskd.wpppoak.HHDBJDOK
import com.ralbenor.ssspoir.HHDBJDPA
import com.ralbenor.ssspoir.hfhhhs.HHDBJDPK
import com.ralbenor.ssspoir.qqquwis.HHDBJDLT
import com.zalmetor.wiaosk.HHDBJDKT
import com.zalmetor.wiaosk.azjskd.HHDBJDRH
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ComponentsTest : AppTest() {

    /**
     * Any started activity can serve as the window and fragment manager host; HHDBJDLT is used
     * only for that.
     */
    private fun host(): AppCompatActivity = start(HHDBJDLT::class.java).get()


    @Test
    fun dialogsShowAndReportWhatWasChosen() {
        val activity = host()

        val sort = HHDBJDNQ(activity)
        val types = mutableListOf<Int>()
        sort.setOnSelectorSortListen(object : HHDBJDNQ.OnSelectorSortListen {
            override fun onSortType(type: Int) { types.add(type) }
        })
        sort.show()
        // Confirming with the default choice reports nothing, while confirming after checking the
        // size button reports type 2 once, so the list ends as just [2].
        sort.findViewById<View>(R.id.tv_sure).performClick()
        sort.show()
        sort.findViewById<android.widget.RadioButton>(R.id.rb_sort_size).isChecked = true
        sort.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(listOf(2), types)
        assertFalse(sort.isShowing)

        val detail = HHDBJDNU(activity)
        detail.show()
        // 1024 bytes is formatted as 1.00KB; the second info object also fills the time row
        // through convertMsToDate1 and the path row.
        detail.setInfo(HHDBJDOK("a.mp3", "/sdcard/a.mp3", 1024, 0))
        assertEquals("名称：a.mp3", text(detail.findViewById(R.id.tv_name)))
        assertEquals("信息：1.00KB", text(detail.findViewById(R.id.tv_info)))
        detail.setInfo(HHDBJDOJ("b.jpg", "/sdcard/b.jpg", 3 * 1024 * 1024, 86_400_000))
        assertEquals("时间：" + HHDBJDQO.convertMsToDate1(86_400_000), text(detail.findViewById(R.id.tv_time)))
        assertEquals("路径：/sdcard/b.jpg", text(detail.findViewById(R.id.tv_adree)))

        val tip = HHDBJDNW(activity)
        tip.show()
        // Tip codes 2 and 9 both lead to the same camera-permission text.
        tip.setPermisstip(2)
        assertTrue(text(tip.findViewById(R.id.tv_permission_content)).contains("相机权限"))
        tip.setPermisstip(9)
        assertTrue(text(tip.findViewById(R.id.tv_permission_content)).contains("相机权限"))

        // The last argument chooses between a forced update ("1"), which hides cancel and ignores
        // back, and an optional one ("0"), which keeps cancel visible.
        val forced = HHDBJDNS(activity, "2.0.0", "-", "http://localhost:8787/pages/user.html", "1")
        forced.show()
        assertEquals(View.GONE, forced.findViewById<View>(R.id.tv_cancel).visibility)
        forced.onBackPressed()
        assertTrue(forced.isShowing)
        val optional = HHDBJDNS(activity, "2.0.0", "-", "http://localhost:8787/pages/user.html", "0")
        optional.show()
        assertEquals(View.VISIBLE, optional.findViewById<View>(R.id.tv_cancel).visibility)

        val explain = HHDBJDPK(activity, "1")
        explain.show()
        assertEquals("存储权限", text(explain.findViewById(R.id.tv_permission_name)))
        explain.dismiss()
        // After one dismiss, showing the same explanation dialog again does nothing, so it stays
        // hidden.
        explain.show()
        assertFalse(explain.isShowing)
    }

    @Test
    fun scanAndProgressDialogsShowTheirTexts() {
        val activity = host()
        val scan = HHDBJDNV(activity, "正在扫描垃圾")
        var out = 0
        scan.setOnSelectOutListener(object : HHDBJDNV.OnSelectOutListener {
            override fun out() { out++ }
        })
        // The fragment dialog needs idle before requireView can return its view, and each setter
        // needs idle before its text is read.
        scan.show(activity.supportFragmentManager, "scan")
        idle()
        val view = scan.requireView()
        assertEquals("正在扫描垃圾", text(view.findViewById(R.id.tv_scan_title)))
        // The value 40 sets both the label, as 40%, and the bar.
        scan.setScanProgress(40)
        idle()
        assertEquals("40%", text(view.findViewById(R.id.tv_progress_count)))
        assertEquals(40, view.findViewById<ProgressBar>(R.id.scan_progressbar).progress)
        // Back is ignored; only tv_out closes the dialog, calls out once and removes the fragment.
        scan.dialog!!.onBackPressed()
        assertTrue(scan.dialog!!.isShowing)
        view.findViewById<View>(R.id.tv_out).performClick()
        idle()
        assertEquals(1, out)
        assertFalse(scan.isAdded)

        val progress = HHDBJDPA.newInstance()
        progress.show(activity.supportFragmentManager, R.string.loading)
        idle()
        assertEquals("加载中…", text(progress.requireView().findViewById(R.id.tvMessage)))
    }

    @Test
    fun counterKeepsTheDecimalsGivenAndReportsItsEnd() {
        // The counter runs from the first string to the second over the set duration and keeps the
        // decimals the strings give, so 1.00 to 20.00 ends as 20.00 and fires the end listener
        // once.
        val counter = HHDBJDKT(host())
        var ended = 0
        counter.setOnEndLisenter { ended++ }
        counter.setDuration(1000)
        counter.setNumberString("1.00", "20.00")
        assertEquals("1.00", counter.text.toString())
        assertEquals(0, ended)
        idle(1100)
        assertEquals("20.00", counter.text.toString())
        assertEquals(1, ended)
        // With one argument the count starts from 0 and ends at 7 after the duration, with no
        // decimals.
        counter.setNumberString("7")
        assertEquals("0", counter.text.toString())
        idle(1100)
        assertEquals("7", counter.text.toString())
    }

    @Test
    fun partsAndViewModelsWorkForTheirCallers() {
        server()
        val activity = host()
        assertEquals(activity.getColor(R.color.colorAccent), HHDBJDQH.getTextColor(activity))
        assertTrue(LoadMoreModuleConfig.defLoadMoreView is HHDBJDRH)

        var clicks = 0
        val button = View(activity)
        // Of three clicks, two in quick succession and a third 250 ms later, exactly two reach the
        // listener.
        HHDBJDPM.doubleClick2(button, object : HHDBJDPM.OnEvent {
            override fun onEventClick() { clicks++ }
        })
        button.performClick()
        button.performClick()
        Thread.sleep(250)
        button.performClick()
        assertEquals(2, clicks)

        // A null input gives no icon.
        assertNull(HHDBJDQT.getApkIcon(activity, null))
        val other = PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes"; nonLocalizedLabel = "Notes"; flags = 0 }
        }
        // Only this one package is installed, with flags 0; asked for 5, getRandomApp returns just
        // it, with a size from 1,572,864 to 12,058,624 bytes, which is 1.5 to 11.5 MiB.
        shadowOf(activity.packageManager).installPackage(other)
        val apps = HHDBJDQT.getRandomApp(activity, 5)
        assertEquals(listOf("Notes"), apps.map { it.name })
        assertTrue(apps[0].size in 1_572_864L..12_058_624L)

        // The view model comes from Koin and getMainUpdate fills data asynchronously, so the test
        // polls until it is set and then expects status 1 and version 1.0.1 in configValue.
        val main: HHDBJDRQ = get(HHDBJDRQ::class.java)
        main.getMainUpdate(HHDBJDMR().apply { configKey = "version_message_info"; channelName = "official" })
        waitFor { main.data.value != null }
        assertEquals(1, main.data.value!!.status)
        assertTrue(main.data.value!!.configValue!!.contains("\"versionId\":\"1.0.1\""))
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }
}
