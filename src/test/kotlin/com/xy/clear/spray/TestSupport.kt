package com.xy.clear.spray

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/** Shared test set-up: Koin is global, so each test stops it after Robolectric's Application ran. */
abstract class AppTest {
    /** The device's shared storage: a fresh folder for each test. */
    lateinit var storage: File

    @Before
    fun mountStorage() {
        storage = ShadowEnvironment.addExternalDir("sdcard-" + System.nanoTime())
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
    }

    private val started = mutableListOf<ActivityController<*>>()

    /** Ends the screens a test opened (they register on the process-wide EventBus), then Koin. */
    @After
    fun stopApp() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        stopKoin()
    }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Drives the main looper until [done] holds (background work such as HTTP calls may post to it). */
    fun waitFor(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle(20)
        }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup()
            .also { started.add(it) }

    /** The activity the given one started last, created and shown. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == cls.name) { "started ${intent?.component?.className}, not ${cls.name}" }
        return start(cls, intent).get()
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun text(view: View?) = (view as TextView).text.toString()

    fun text(activity: Activity, id: Int) = text(activity.findViewById(id))

    companion object {
        const val PORT = 8787
        private val DATA = Paths.get("stubs/server/data/config.properties")
        private var server: StubServer? = null
        private var data: Path? = null

        /** The backend stand-in of stubs/server on the app's server_url, answering config from [config]. */
        fun server(config: Path = DATA): StubServer {
            if (server != null && data != config) {
                server!!.stop()
                server = null
            }
            data = config
            return server ?: StubServer.start(PORT, config).also { server = it }
        }
    }
}
