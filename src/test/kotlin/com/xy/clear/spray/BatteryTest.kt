/*
 * Checks the battery screens by sending the app system-style broadcasts and asserting on the texts
 * they produce. The battery helper sends ACTION_BATTERY_CHANGED with a fixed voltage and
 * temperature, and power sends connect or disconnect. Each helper drains the main looper so the
 * receivers have run before the asserts. The first test goes from home through the warning screen
 * to the details screen; the second reads the stored connection count after each plug-in.
 */
package com.xy.clear.spray

import android.content.Intent
import android.os.BatteryManager
import android.view.View
import com.gardavia.weuay.HHDBJDQL
import com.ralbenor.ssspoir.HHDBJDKS
import com.ralbenor.ssspoir.qqquwis.HHDBJDLN
import com.ralbenor.ssspoir.qqquwis.HHDBJDLO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatteryTest : AppTest() {

    /**
     * EXTRA_SCALE 100 makes the level equal to the percent. The voltage of 3850 mV and the
     * temperature of 305 tenths of a degree come out on screen as 3.85V and 30.5°C.
     */
    private fun battery(percent: Int, health: Int, plugged: Int) {
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3850)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
        )
        idle()
    }

    private fun power(connected: Boolean) {
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(if (connected) Intent.ACTION_POWER_CONNECTED else Intent.ACTION_POWER_DISCONNECTED)
        )
        idle()
    }


    @Test
    fun batteryDetailsShowTheSystemsBatteryData() {
        // Seeds the stored charge count that the details screen reads, asserted below as 4次.
        HHDBJDQL.set("open_power_charging_count", 4)
        val home = start(HHDBJDKS::class.java).get()
        home.findViewById<View>(R.id.tv_dcxf).performClick()
        val warn = next(home, HHDBJDLO::class.java)
        warn.findViewById<View>(R.id.tv_jiance).performClick()
        // The warning screen closes itself when its button opens the details screen.
        assertTrue(warn.isFinishing)
        val details = next(warn, HHDBJDLN::class.java)
        val bm = details.getSystemService(BatteryManager::class.java)
        // BatteryManager reports this current in microamperes; the screen shows −450000 as 450mA,
        // without the sign.
        shadowOf(bm).setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -450000)

        battery(57, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_AC)
        assertEquals("正在充电：57%", text(details, R.id.tv_percent))
        assertEquals("充电中", text(details, R.id.tv_charging_way))
        assertEquals("优秀", text(details, R.id.tv_health))
        assertEquals("3.85V", text(details, R.id.tv_voltage))
        assertEquals("30.5°C", text(details, R.id.tv_temp))
        assertEquals("450mA", text(details, R.id.tv_electricity))
        assertEquals("4次", text(details, R.id.tv_charging_count))

        // Plugged 0 means running on battery, so the percent line switches to its discharging
        // text.
        battery(56, BatteryManager.BATTERY_HEALTH_COLD, 0)
        assertEquals("良好", text(details, R.id.tv_healthy_state))
        assertEquals("正在放电：56%", text(details, R.id.tv_percent))
        battery(55, BatteryManager.BATTERY_HEALTH_OVERHEAT, 0)
        assertEquals("较差", text(details, R.id.tv_health))
        // the same percent again changes nothing
        battery(55, BatteryManager.BATTERY_HEALTH_GOOD, 0)
        assertEquals("较差", text(details, R.id.tv_health))
    }

    @Test
    fun homeCountsEverySecondConnection() {
        start(HHDBJDKS::class.java)
        val counts = mutableListOf<Int>()
        repeat(4) {
            power(true)
            // Read while still connected, before the disconnect that follows.
            counts.add(HHDBJDQL.getInt("open_power_charging_count"))
            power(false)
        }
        // Connections 1 to 4 give 0, 1, 1, 2: the count rises only on the second and fourth
        // connection.
        assertEquals(listOf(0, 1, 1, 2), counts)
    }
}
