package com.veidua.qqaosk

import android.content.Context
import android.net.wifi.WifiManager
import com.gardavia.weuay.HHDBJDQL
import com.renmetor.cvxbns.HHDBJDKZ
import kotlin.random.Random

/**
 * App state shared by the screens. rubbish_size (MB) is sized at start the way the WeChat scan
 * sizes wxSize, and the clean sets it to 0; push is kept in the store.
 */
class HHDBJDNH private constructor() {
    var rubbish_size: Int = Random.nextInt(200, 1000)
    var wxSize: Int = 0
    var testNet: Float = 0f

    /** The connected Wi-Fi's name, "" when none is known. */
    val wifiname: String
        get() {
            val wifiManager = HHDBJDKZ.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            @Suppress("DEPRECATION")
            val ssid = wifiManager?.connectionInfo?.ssid ?: return ""
            return if (ssid == WifiManager.UNKNOWN_SSID) "" else ssid.removeSurrounding("\"")
        }

    var push: Boolean
        get() = HHDBJDQL.getBoolean("push", true)
        set(value) = HHDBJDQL.set("push", value)

    companion object {
        private val sInstance by lazy { HHDBJDNH() }
        fun getInstance(): HHDBJDNH = sInstance
    }
}
