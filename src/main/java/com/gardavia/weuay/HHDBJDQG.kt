/*
 * Network helpers. safeApiCall runs a suspending call and turns any thrown Exception into
 * HHDBJDNG.Error. isInternetAvailable reports whether the active network uses Wi-Fi, cellular or
 * Ethernet, using NetworkCapabilities from API 23 and the deprecated NetworkInfo below that.
 */
package com.gardavia.weuay

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.renmetor.cvxbns.HHDBJDKZ
import com.dorvaren.qpalskf.uyfuia.HHDBJDNG

suspend fun <T> safeApiCall(call: suspend () -> HHDBJDNG<T>): HHDBJDNG<T> {
    // Only Exception subclasses are caught, so Throwables such as OutOfMemoryError still propagate
    // to the caller.
    return try {
        call()
    } catch (e: Exception) {
        HHDBJDNG.Error(e)
    }
}
fun isInternetAvailable(): Boolean {
    val connectivityManager =
        HHDBJDKZ.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        connectivityManager ?: return false
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // Null capabilities, as when there is no active network, fall through to false. A network
        // offering only another transport, such as a VPN alone, also gives false.
        if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ) || networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET
            ))
        ) {
            return true
        }
    } else {
        connectivityManager ?: return false
        @Suppress("DEPRECATION") val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Below API 23 only the Wi-Fi and mobile types count; Ethernet is not checked on this
        // path.
        @Suppress("DEPRECATION") if (activeNetworkInfo != null && (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)) {
            return true
        }
    }
    return false
}
