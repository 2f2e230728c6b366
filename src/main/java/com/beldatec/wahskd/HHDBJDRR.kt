/*
 * Turns the system's battery and power broadcasts into LiveData. One receiver, registered at
 * construction and unregistered on clear, decodes each intent into a HHDBJDNB. A battery change
 * feeds both live data with the plug state, while power connected or disconnected feeds only the
 * connect one. Values are set directly, so onReceive must run on the main thread.
 */
package com.beldatec.wahskd

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorvaren.qpalskf.HHDBJDNB

/**
 * Listens to the system's battery broadcasts while it lives: each battery change is posted on
 * batteryChangeEventMutableLiveData, each plug or unplug on batteryConnectEventMutableLiveData.
 */
class HHDBJDRR(application: Application) : AndroidViewModel(application) {
    val batteryChangeEventMutableLiveData = MutableLiveData<HHDBJDNB>()
    val batteryConnectEventMutableLiveData = MutableLiveData<HHDBJDNB>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    // A nonzero EXTRA_PLUGGED names the power source, so plugged != 0 means
                    // external power is attached.
                    val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    batteryChangeEventMutableLiveData.value = HHDBJDNB(plugged != 0, plugged).apply {
                        // Integer percent: level 45 on scale 50 gives 90, and a scale of 0 keeps
                        // the raw level.
                        percent = if (scale > 0) level * 100 / scale else level
                        batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                        // Millivolts to volts: 3850 gives "3.85V".
                        batteryVoltage = "${intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000.0}V"
                        // Tenths of a degree: 312 gives "31.2", with no unit.
                        batteryTem = "${intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0}"
                    }
                    batteryConnectEventMutableLiveData.value = HHDBJDNB(plugged != 0, plugged)
                }
                Intent.ACTION_POWER_CONNECTED -> batteryConnectEventMutableLiveData.value = HHDBJDNB(true)
                Intent.ACTION_POWER_DISCONNECTED -> batteryConnectEventMutableLiveData.value = HHDBJDNB(false)
            }
        }
    }

    init {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        application.registerReceiver(receiver, filter)
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init.
        getApplication<Application>().unregisterReceiver(receiver)
    }
}
