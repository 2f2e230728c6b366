/*
 * Gives device facts: the model name, and an id that stays the same across calls.
 */
package com.gardavia.weuay

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.renmetor.cvxbns.HHDBJDKZ
import java.util.UUID

object HHDBJDQA {
    fun getModel(): String = Build.MODEL

    /** ANDROID_ID, or a random id made once and kept where the device gives none. */
    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(): String {
        val androidId = Settings.Secure.getString(HHDBJDKZ.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        // The fallback id is kept in HHDBJDQL under "unique_device_id", so later calls return the
        // same one.
        var id = HHDBJDQL.getString("unique_device_id")
        if (id.isNullOrEmpty()) {
            // Gives 32 hex characters, a UUID without its dashes.
            id = UUID.randomUUID().toString().replace("-", "")
            HHDBJDQL.set("unique_device_id", id)
        }
        return id
    }
}
