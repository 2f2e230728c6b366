package com.xy.clear.spray

import android.app.Activity
import android.app.AppOpsManager
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralbenor.ssspoir.HHDBJDKS
import com.ralbenor.ssspoir.aaksjdh.HHDBJDLP
import com.ralbenor.ssspoir.qqquwis.HHDBJDLC
import com.ralbenor.ssspoir.qqquwis.HHDBJDLU
import com.garnemex.ffghbc.HHDBJDNW
import android.provider.Settings
import com.youth.banner.Banner
import com.zalmetor.wiaosk.pldjhr.HHDBJDKX
import com.zalmetor.wiaosk.pldjhr.HHDBJDRN
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    @Test
    fun homeShowsSixCardsAndACardOpensItsScreen() {
        val home = start(HHDBJDKS::class.java).get()
        idle()
        val banner = home.findViewById<Banner<*, *>>(R.id.banner_wifi_center)
        assertEquals(6, (banner.adapter as HHDBJDRN).realCount)

        // the bottom banner moves the top one: card 4 of the list is the speed test (type 2)
        assertEquals("开始测速", tapCard(home, 3))
        next(home, HHDBJDLP::class.java)
    }

    @Test
    fun storageCardsAskForAccessFirst() {
        val home = start(HHDBJDKS::class.java).get()
        // junk clean and timed clean each come back to their own screen
        for ((card, title, screen) in listOf(Triple(2, "立即清理", HHDBJDLC::class.java), Triple(5, "定时清理", HHDBJDLU::class.java))) {
            storageAccess(false)
            assertFalse(Environment.isExternalStorageManager())
            assertEquals(title, tapCard(home, card))
            val tip = latestDialog()
            assertTrue(tip is HHDBJDNW && tip.isShowing)
            tip.findViewById<View>(R.id.bt_setting).performClick()
            val ask = shadowOf(home).nextStartedActivityForResult
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.intent.action)
            // the user grants access and comes back: the card's screen opens
            storageAccess(true)
            shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, null)
            idle()
            next(home, screen)
        }
    }

    @Test
    fun backTwiceLeavesTheHomeScreen() {
        val home = start(HHDBJDKS::class.java).get()
        home.onBackPressed()
        assertEquals("再按一次退出程序", lastToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    companion object {
        /** Chooses the card at [index] in the bottom banner and taps the top card's button; gives its text. */
        fun AppTest.tapCard(home: Activity, index: Int): String {
            val pager = home.findViewById<HHDBJDKX>(R.id.banner_wifi_bottom).getChildAt(0) as ViewPager2
            val banner = home.findViewById<Banner<*, *>>(R.id.banner_wifi_center)
            val want = (banner.adapter as HHDBJDRN).getData(index).viewType
            val recycler = banner.viewPager2.getChildAt(0) as RecyclerView
            // the top banner also turns by itself: choose the card until the top one shows it
            repeat(10) {
                val card = recycler.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)
                if (card?.itemViewType == want) {
                    val button = card.itemView.findViewById<android.widget.TextView>(R.id.tv_home_banner_button)
                    button.performClick()
                    idle()
                    return button.text.toString()
                }
                pager.currentItem = (index + 1) % 6
                idle(300)
                pager.currentItem = index
                idle(300)
            }
            error("card $index not shown")
        }

        /** All-files access as the system's settings screen leaves it. */
        fun storageAccess(granted: Boolean) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
                if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
            )
        }
    }
}
