/*
 * Stand-in for Umeng's MobclickAgent (analytics, not served on Maven Central): events are not
 * sent anywhere; the calls the app makes are accepted and do nothing else.
 */
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { AUTO }

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {}

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {}
}
