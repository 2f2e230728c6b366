/*
 * Stand-in for the Umeng analytics SDK (com.umeng.umsdk:common, not served on Maven Central).
 * Analytics is a sign-in/report service that is not rebuilt: the members the app calls are
 * accepted and do nothing.
 */
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    fun preInit(context: Context, appKey: String?, channel: String?) {}

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {}

    @JvmStatic
    fun setProcessEvent(enable: Boolean) {}
}
