/*
 * Covers the splash screen's agreement flow: the dialog, its privacy link to the web screen,
 * agreeing, and the delayed move to home, plus cancelling the dialog. The first test needs the
 * backend server for the agreement addresses. It also relies on the stored agreement carrying over
 * from the first splash to the second within the same test.
 */
package com.xy.clear.spray

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.ralbenor.ssspoir.podhhfj.HHDBJDLL
import com.gardavia.weuay.HHDBJDQL
import com.ralbenor.ssspoir.HHDBJDKS
import com.ralbenor.ssspoir.hfhhhs.HHDBJDLA
import com.ralbenor.ssspoir.hfhhhs.HHDBJDPJ
import com.veidua.qqaosk.HHDBJDNI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest : AppTest() {

    @Test
    fun firstRunAsksAgreementThenOpensHomeAndLaterRunsSkipIt() {
        server()
        val splash = start(HHDBJDLA::class.java).get()
        val dialog = latestDialog()
        assertTrue(dialog is HHDBJDPJ && dialog.isShowing)
        // the agreement addresses come from the backend
        waitFor { !HHDBJDQL.getString("privacy_agreement").isNullOrEmpty() }
        assertTrue(HHDBJDQL.getString("user_agreement")!!.endsWith("/pages/user.html"))

        // the privacy link opens the stored address in the web screen
        val agreement = dialog.findViewById<TextView>(R.id.tv_agreement)
        (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)[0].onClick(agreement)
        val web = next(splash, HHDBJDLL::class.java)
        assertEquals(HHDBJDQL.getString("privacy_agreement"), shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(HHDBJDNI.isAgree())
        // 2.9 s of looper time opens nothing and 0.2 s more opens home, so the delay after
        // agreeing is between 2.9 and 3.1 s.
        idle(2900)
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
        idle(200)
        next(splash, HHDBJDKS::class.java)
        assertTrue(splash.isFinishing)

        val again = start(HHDBJDLA::class.java).get()
        // The latest dialog is still the first run's, so the second start showed no agreement
        // dialog.
        assertFalse(latestDialog() !== dialog)
        idle(3000)
        next(again, HHDBJDKS::class.java)
    }

    @Test
    fun cancellingTheAgreementClosesTheSplash() {
        val splash = start(HHDBJDLA::class.java).get()
        latestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        // Cancelling finishes the splash without recording agreement.
        assertTrue(splash.isFinishing)
        assertFalse(HHDBJDNI.isAgree())
    }
}
