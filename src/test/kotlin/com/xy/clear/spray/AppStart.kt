/*
 * Walks the first start from the splash screen through the agreement dialog to the home screen,
 * saving a picture after each step. The companion's shot helpers measure, lay out and draw a
 * window's decor view off screen. The run relies on AppTest's start, next and looper helpers.
 */
package com.xy.clear.spray

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.ralbenor.ssspoir.HHDBJDKS
import com.ralbenor.ssspoir.hfhhhs.HHDBJDLA
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start run (not part of the test suite): starts the launcher activity of the
 * manifest with the real Application, drives the looper as a user waits and taps, and writes a
 * PNG of each screen to screenshots/. The stub server must be running (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class AppStart : AppTest() {

    @Test
    fun start() {
        val launcher = packageLauncher()
        val splash = start(launcher)
        shot(splash.get(), "1-splash")
        val agreement = latestDialog()
        // The agreement picture is taken only after the backend's privacy_agreement value has been
        // stored.
        waitFor { !com.gardavia.weuay.HHDBJDQL.getString("privacy_agreement").isNullOrEmpty() }
        shot(agreement, "2-agreement")
        agreement.findViewById<View>(R.id.tv_agree).performClick()
        // Three seconds of looper time lets the splash reach its delayed start of the home screen,
        // which SplashTest places between 2.9 and 3.1 s after agreeing.
        idle(3000)
        val home = next(splash.get(), HHDBJDKS::class.java)
        idle(500)
        shot(home, "3-home")
    }

    @Suppress("UNCHECKED_CAST")
    private fun packageLauncher(): Class<Activity> {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails at once if the manifest's launcher is not HHDBJDLA, the splash class that the rest
        // of the run expects.
        check(intent.component!!.className == HHDBJDLA::class.java.name)
        return Class.forName(intent.component!!.className) as Class<Activity>
    }

    companion object {
        fun shot(activity: Activity, name: String) = draw(activity.window.decorView, name)
        fun shot(dialog: Dialog, name: String) = draw(dialog.window!!.decorView, name)

        private fun draw(view: View, name: String) {
            val metrics = view.resources.displayMetrics
            // The width is exactly the screen width and the height is at most the screen height,
            // so a dialog's window measures to its content rather than filling the screen.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // maxOf(…, 1) keeps createBitmap from getting a zero height, which it rejects.
            val bitmap = Bitmap.createBitmap(view.measuredWidth, maxOf(view.measuredHeight, 1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val dir = File("screenshots").apply { mkdirs() }
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
