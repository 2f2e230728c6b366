package com.gardavia.weuay

import android.content.Context
import android.content.pm.PackageManager

object HHDBJDPZ {
    /** The channel named by the manifest's UMENG_CHANNEL meta-data, "" when absent. */
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }
}
