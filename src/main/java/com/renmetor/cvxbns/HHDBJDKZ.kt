/*
 * Sets up the Android application: shared state is created in every process, and the rest of the
 * setup runs only in the process named by PROCESSNAME. Each process gets CONTEXT, MMKV and, on API
 * 28+, its own WebView data directory suffix. The named process also starts Koin, sets the default
 * load-more view, night mode and channel config, and calls initSDK when HHDBJDNI.isAgree() returns
 * true. initSDK starts Umeng and registers the activity callbacks, so HHDBJDQJ only sees
 * activities after initSDK has run.
 */
package com.renmetor.cvxbns

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView

import androidx.multidex.MultiDex

import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.gardavia.weuay.HHDBJDPZ
import com.gardavia.weuay.HHDBJDQJ
import com.gardavia.weuay.HHDBJDQL
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.veidua.qqaosk.HHDBJDNI
import com.wwwasd.xxxxskz.nightMode
import com.zalmetor.wiaosk.azjskd.HHDBJDRH

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import kotlin.properties.Delegates

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class HHDBJDKZ : Application(), Application.ActivityLifecycleCallbacks {
    override fun onCreate() {
        super.onCreate()
        // Set before the process check so that CONTEXT is filled in every process, not only the
        // named one.
        CONTEXT = applicationContext
        MMKV.initialize(this)
        // From API 28, WebView data directories cannot be shared between processes, so each
        // secondary process gets a suffix based on its own name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        // PROCESSNAME is assigned during construction, before onCreate runs, so it already holds
        // its value here.
        if (!TextUtils.equals(
                PROCESSNAME,
                getProcessName(this)
            )
        ) {
            return
        }
        startKoin {
            // Koin 2.1.6 times module loading at INFO with kotlin.time.TimeMark as a class; Kotlin
            // 1.7 made it an interface, so INFO fails at start (IncompatibleClassChangeError).
            androidLogger(Level.ERROR)
            androidContext(this@HHDBJDKZ)
            modules(appModule)
        }
        LoadMoreModuleConfig.defLoadMoreView = HHDBJDRH()
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        uiModeManager.nightMode = nightMode
        initJLConfig()
        // initSDK is public, so it can also be called later once isAgree() turns true.
        if (HHDBJDNI.isAgree()) {
            initSDK()
        }
    }

    val PROCESSNAME = "com.xy.clear.spray"

    fun initSDK() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", HHDBJDPZ.getChannel(this))
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            HHDBJDPZ.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        // Until this line runs, the onActivityResumed and onActivityDestroyed overrides below are
        // never called.
        registerActivityLifecycleCallbacks(this)
    }

    private fun initJLConfig() {
        HHDBJDQL.set("cpt_chl", HHDBJDPZ.getChannel(this))
    }

    // The current process name: from the system on API 28+, else from /proc/self/cmdline, trimming
    // control and space characters.
    private fun getProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        return try {
            val reader = BufferedReader(FileReader(File("/proc/self/cmdline")))
            // cmdline is NUL-padded, so trimming characters up to ' ' strips the padding. An empty
            // file makes readLine return null, which throws and is caught, so the method returns
            // null.
            reader.use { it.readLine().trim { c -> c <= ' ' } }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so classes from secondary dex files can be
        // loaded once onCreate starts.
        MultiDex.install(base)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        HHDBJDQJ.getInstance().appendActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        HHDBJDQJ.getInstance().finishActivity(activity)
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws IllegalStateException.
         */
        var CONTEXT: Context by Delegates.notNull()
    }
}
