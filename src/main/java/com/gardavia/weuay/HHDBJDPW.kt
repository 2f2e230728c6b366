/*
 * Looks up this package's own info through the context held in HHDBJDKZ.CONTEXT.
 */
package com.gardavia.weuay

import com.renmetor.cvxbns.HHDBJDKZ

object HHDBJDPW {
    /** The manifest's versionName. */
    fun getAppVersionName(): String {
        val context = HHDBJDKZ.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
