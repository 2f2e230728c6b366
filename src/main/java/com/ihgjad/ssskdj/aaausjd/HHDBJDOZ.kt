package com.ihgjad.ssskdj.aaausjd

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmetor.cvxbns.HHDBJDKZ
import com.xy.clear.spray.R
import java.net.HttpURLConnection
import java.net.URL

/**
 * Measures the network against the speed-test server (the setting R.string.server_url): the
 * delay of a small request (step 3, ms), the speed while downloading (step 5, bytes per second,
 * several times), then the end (step 6, the average speed).
 */
class HHDBJDOZ : ViewModel() {
    /** One step of the test. */
    class StepInfo(val stepType: Int, val data: Int)

    val speedTestStepInfoMutableLiveData = MutableLiveData<StepInfo>()

    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile private var cancelled = false

    fun startSpeedTest() {
        // A new run starts without the last run's step, so that a new observer gets only this run's.
        speedTestStepInfoMutableLiveData.value = null
        val base = HHDBJDKZ.CONTEXT.getString(R.string.server_url)
        Thread {
            // An unreachable server gives a delay and a speed of 0.
            val delay = try { measureDelay(base + "speed/ping") } catch (e: Exception) { 0 }
            post(STEP_DELAY, delay)
            val average = if (delay == 0) 0 else try {
                download(base + "speed/download?size=$DOWNLOAD_BYTES")
            } catch (e: Exception) { 0 }
            post(STEP_END, average)
        }.start()
    }

    private fun measureDelay(url: String): Int {
        val start = System.nanoTime()
        val connection = open(url)
        try {
            connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
        return ((System.nanoTime() - start) / 1_000_000).toInt().coerceAtLeast(1)
    }

    /** Downloads and reports the speed every REPORT_MS; gives the average bytes per second. */
    private fun download(url: String): Int {
        val connection = open(url)
        val buffer = ByteArray(16 * 1024)
        val start = System.nanoTime()
        var total = 0L
        var windowStart = start
        var windowBytes = 0L
        try {
            connection.inputStream.use { input ->
                while (!cancelled) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    total += n
                    windowBytes += n
                    val now = System.nanoTime()
                    if (now - windowStart >= REPORT_MS * 1_000_000L) {
                        post(STEP_SPEED, bytesPerSecond(windowBytes, now - windowStart))
                        windowStart = now
                        windowBytes = 0
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
        val end = System.nanoTime()
        if (windowBytes > 0) post(STEP_SPEED, bytesPerSecond(windowBytes, end - windowStart))
        return bytesPerSecond(total, end - start)
    }

    private fun open(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
        }

    private fun bytesPerSecond(bytes: Long, nanos: Long): Int =
        (bytes * 1_000_000_000.0 / nanos.coerceAtLeast(1)).toLong().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()

    private fun post(stepType: Int, data: Int) {
        mainHandler.post { speedTestStepInfoMutableLiveData.value = StepInfo(stepType, data) }
    }

    override fun onCleared() {
        super.onCleared()
        cancelled = true
    }

    companion object {
        const val STEP_DELAY = 3
        const val STEP_SPEED = 5
        const val STEP_END = 6
        private const val DOWNLOAD_BYTES = 8 * 1024 * 1024
        private const val REPORT_MS = 100L
        private const val TIMEOUT_MS = 10_000
    }
}
