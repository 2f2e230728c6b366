package com.wwwasd.xxxxskz

import android.Manifest
import android.app.Activity
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.garnemex.ffghbc.HHDBJDNK
import com.garnemex.ffghbc.HHDBJDNW

/** The app always runs in day mode. */
const val nightMode: Int = UiModeManager.MODE_NIGHT_NO

/** Storage permissions asked for before a clean. */
val permissionExternal = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}

/*
 * Ads: no ad SDK is part of this app's build. These are a plain stand-in: no ad is shown and the
 * continuation runs at once.
 */
fun Activity.loadGGNative(container: FrameLayout?, type: Int = 0) {
    container?.removeAllViews()
}

@JvmName("loadGGNativeFor")
fun loadGGNative(activity: Activity, container: FrameLayout?, type: Int = 0) {
    activity.loadGGNative(container, type)
}

fun Activity.loadInter(then: () -> Unit) {
    then()
}

@JvmName("loadInterFor")
fun loadInter(activity: Activity, then: () -> Unit) {
    activity.loadInter(then)
}

fun Activity.loadFull(then: () -> Unit) {
    then()
}

@JvmName("loadFullFor")
fun loadFull(activity: Activity, then: () -> Unit) {
    activity.loadFull(then)
}

/** Asks to delete [size] files; [then] runs when the user confirms. */
fun deleteFileDialog(activity: Activity, size: Int, then: () -> Unit) {
    val dialog = HHDBJDNK(activity, size)
    dialog.setOnClickAgree(object : HHDBJDNK.OnClickListen {
        override fun onClickAgree() {
            then()
        }
    })
    dialog.show()
}

/** Storage access: all-files access on Android 11 and later, the runtime permissions before. */
private fun hasStorageAccess(activity: Activity, permissions: Array<String>): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Environment.isExternalStorageManager()
    } else {
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
    }

/**
 * Runs [then] when storage access is granted; else explains why with HHDBJDNW ([tipType]), whose
 * button asks for it under [requestCode].
 */
fun checkPermisssion(activity: Activity, permissions: Array<String>, tipType: Int, requestCode: Int, then: () -> Unit) {
    if (hasStorageAccess(activity, permissions)) {
        then()
        return
    }
    val dialog = HHDBJDNW(activity)
    dialog.setOnSelectButtonListener(object : HHDBJDNW.OnSelectQuitListener {
        override fun sure() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:" + activity.packageName)
                activity.startActivityForResult(intent, requestCode)
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode)
            }
        }
    })
    dialog.show()
    dialog.setPermisstip(tipType)
}

/** After the all-files access screen: runs [then] once access is granted. */
fun checkManagePermisssionOnActivitResult(then: () -> Unit) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
        then()
    }
}

/** A mainland China mobile number: 11 digits starting 13 to 19. */
fun isMobileNO(mobile: String): Boolean = Regex("^1[3-9]\\d{9}$").matches(mobile)
