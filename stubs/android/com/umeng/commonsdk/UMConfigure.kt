/*
 * Stand-in for the Umeng analytics SDK (com.umeng.umsdk:common, not served on Maven Central).
 * Analytics is a sign-in/report service that is not rebuilt: these calls only record that the
 * SDK was set up, with the members the app calls.
 */
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic var isInit = false
        private set

    @JvmStatic
    fun preInit(context: Context, appKey: String?, channel: String?) {}

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        isInit = true
    }

    @JvmStatic
    fun setProcessEvent(enable: Boolean) {}
}
