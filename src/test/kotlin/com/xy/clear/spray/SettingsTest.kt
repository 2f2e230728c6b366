/*
 * Walks the settings screen and its sub-pages, reached from the home screen's settings icon:
 * update check, push switch, web and about pages, account removal, agreement withdrawal, feedback
 * and the contact dialog. Network-backed steps go through the stub started by server(), whose
 * config decides which version is offered and which records the feedback sent. Asynchronous
 * replies are awaited with waitFor. The two flows that leave the app need the agreement saved and
 * the SDK initialized first, and their exit is timed on the main looper with idle.
 */
package com.xy.clear.spray

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import com.garnemex.ffghbc.HHDBJDNL
import com.garnemex.ffghbc.HHDBJDNP
import com.gardavia.weuay.HHDBJDQL
import com.ralbenor.ssspoir.HHDBJDKS
import com.ralbenor.ssspoir.podhhfj.HHDBJDLL
import com.ralbenor.ssspoir.vbcnmdkf.HHDBJDLI
import com.ralbenor.ssspoir.vbcnmdkf.HHDBJDLJ
import com.ralbenor.ssspoir.vbcnmdkf.HHDBJDLM
import com.renmetor.cvxbns.HHDBJDKZ
import com.veidua.qqaosk.HHDBJDNH
import com.veidua.qqaosk.HHDBJDNI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {


    /**
     * Going through the home screen makes the settings screen the activity that home started,
     * which next checks.
     */
    private fun settings(): HHDBJDLM {
        val home = start(HHDBJDKS::class.java).get()
        home.findViewById<View>(R.id.iv_setting).performClick()
        return next(home, HHDBJDLM::class.java)
    }

    @Test
    fun updateCheckOffersANewerVersionOnly() {
        server()
        val screen = settings()
        assertEquals("V 1.0.0", text(screen.findViewById(R.id.tv_version)))
        screen.findViewById<View>(R.id.rl_update1).performClick()
        // The stub's default config offers 1.0.1, newer than the installed 1.0.0, so the version
        // dialog must appear with its notes.
        waitFor { screen.versionDialog?.isShowing == true }
        val dialog = screen.versionDialog!!
        assertEquals("V1.0.1", text(dialog.findViewById(R.id.tv_version)))
        assertEquals("1. 清理更快\n2. 修复已知问题", text(dialog.findViewById(R.id.tv_content)))

        // A config whose version equals the installed one must produce the up-to-date toast
        // instead of a dialog.
        val same = Files.createTempFile("config", ".properties")
        Files.write(same, listOf("version_message_info.default={\"versionId\":\"1.0.0\",\"versionBody\":\"-\",\"downloadUrl\":\"-\",\"mustUpdate\":\"0\"}"))
        server(same)
        Thread.sleep(2100) // the row ignores a second tap within two seconds
        screen.findViewById<View>(R.id.rl_update1).performClick()
        waitFor { lastToast() == "您已是最新版本" }
        // Restores the default stub config so that later tests see 1.0.1 again.
        server()
    }

    @Test
    fun settingsRowsOpenTheirPagesAndPushIsKept() {
        // The agreement row must open the web page activity with this stored address as its url
        // extra.
        HHDBJDQL.set("user_agreement", "http://localhost:8787/pages/user.html")
        val screen = settings()
        // Push starts on, and one click turns it off in HHDBJDNH.
        assertTrue(screen.findViewById<View>(R.id.iv_check).isSelected)
        screen.findViewById<View>(R.id.iv_check).performClick()
        assertFalse(HHDBJDNH.getInstance().push)

        screen.findViewById<View>(R.id.rl_invite1).performClick()
        val web = shadowOf(screen).nextStartedActivity
        assertEquals(HHDBJDLL::class.java.name, web.component!!.className)
        assertEquals("http://localhost:8787/pages/user.html", web.getStringExtra("url"))

        screen.findViewById<View>(R.id.rl_gywm).performClick()
        val about = next(screen, HHDBJDLI::class.java)
        assertEquals(about.getString(R.string.app_name), text(about.findViewById(R.id.tv_app_name)))
        assertEquals("V 1.0.0", text(about.findViewById(R.id.tv_version)))
    }

    @Test
    fun accountRemovalTakesTwoStepsThenLeavesTheApp() {
        HHDBJDNI.saveAgreement(true)
        (HHDBJDKZ.CONTEXT as HHDBJDKZ).initSDK()
        val screen = settings()
        screen.findViewById<View>(R.id.rl_account_unregist).performClick()
        val first = latestDialog() as HHDBJDNL
        first.findViewById<View>(R.id.tv_sure).performClick()
        val second = latestDialog() as HHDBJDNL
        // The first confirm opens a second, separate HHDBJDNL with its own title, and only that
        // one's confirm removes the account.
        assertTrue(first !== second)
        assertEquals("确认注销", text(second.findViewById(R.id.tv_title)))
        second.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", lastToast())
        // The agreement is cleared only at the three-second mark: still set at 2.9 s and gone at
        // 3.0 s, with push off and the screen finishing.
        idle(2900)
        assertTrue(HHDBJDNI.isAgree())
        idle(100)
        assertFalse(HHDBJDNI.isAgree())
        assertFalse(HHDBJDNH.getInstance().push)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withdrawingTheAgreementLeavesTheApp() {
        HHDBJDNI.saveAgreement(true)
        (HHDBJDKZ.CONTEXT as HHDBJDKZ).initSDK()
        val screen = settings()
        screen.findViewById<View>(R.id.rl_delete_user).performClick()
        (latestDialog() as HHDBJDNP).findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已撤销协议，3s后将自动退出应用", lastToast())
        // Three seconds after the confirm, the agreement is cleared and the screen finishes.
        idle(3000)
        assertFalse(HHDBJDNI.isAgree())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun feedbackChecksThePhoneThenSendsAndShowsTheReply() {
        val stub = server()
        val before = stub.feedbacks().size
        val screen = settings()
        screen.findViewById<View>(R.id.rl_yjfk).performClick()
        val feedback = next(screen, HHDBJDLJ::class.java)
        feedback.findViewById<EditText>(R.id.et_idea).setText("清理后还有残留")
        feedback.findViewById<EditText>(R.id.et_phone).setText("12345678901")
        // This choice must be sent as feedbackType 2.
        feedback.findViewById<View>(R.id.rb_ts).performClick()
        feedback.findViewById<View>(R.id.tv_commit).performClick()
        // The first number fails the phone check, so a toast appears and, 300 ms later, the stub
        // has recorded no new feedback.
        assertEquals("请输入正确的手机号码", lastToast())
        Thread.sleep(300)
        assertEquals(before, stub.feedbacks().size)

        feedback.findViewById<EditText>(R.id.et_phone).setText("13812345678")
        feedback.findViewById<View>(R.id.tv_commit).performClick()
        // A valid number sends the form, and the screen closes after the reply; the stub's last
        // record must hold each field as typed, plus the app version.
        waitFor { feedback.isFinishing }
        val sent = stub.feedbacks().last()
        assertEquals("清理后还有残留", sent["content"])
        assertEquals("13812345678", sent["contactInformation"])
        assertEquals("2", sent["feedbackType"])
        assertEquals("1.0.0", sent["appVersion"])
        assertTrue(lastToast()!!.startsWith("感谢您的反馈"))
    }

    @Test
    fun contactDialogCopiesTheNumber() {
        val feedback = start(HHDBJDLJ::class.java).get()
        feedback.findViewById<View>(R.id.tv_lxkf).performClick()
        // The copy button puts the service number on the clipboard and confirms with a toast.
        latestDialog().findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", lastToast())
    }
}
