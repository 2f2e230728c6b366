/*
 * Hosts the home fragment and runs an optional timed auto clean. At start it registers for
 * EventBus events, adds the home fragment and, if the stored deadline is still ahead and the
 * switch is on, schedules the clean timer. An HHDBJDNA event reschedules the same timer. When the
 * timer fires past the deadline, autoClean fills three lists, deletes the listed APK files, saves
 * their size totals and opens HHDBJDLU. Permission and activity results are passed to the home
 * fragment.
 */
package com.ralbenor.ssspoir

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import com.ralbenor.ssspoir.qqquwis.HHDBJDLU
import com.ralbenor.ssspoir.qqquwis.HHDBJDPF
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gyf.immersionbar.ImmersionBar
import com.gardavia.weuay.HHDBJDPX
import com.gardavia.weuay.HHDBJDQL
import com.gardavia.weuay.HHDBJDQT
import com.gardavia.weuay.AUTOCLEANTIME
import com.gardavia.weuay.AUTOCLEANISOPEN
import com.iiiskd.wpppoak.HHDBJDOH
import com.dorvaren.qpalskf.HHDBJDNA
import com.dorvaren.qpalskf.HHDBJDNE
import com.xy.clear.spray.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.util.Timer
import java.util.TimerTask

class HHDBJDKS:HHDBJDPC() {
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
     * toast.
     */
    private var firstTime: Long = 0

    override fun setLayoutId(): Int {
        return R.layout.js_activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy; while registered, onEvent can restart the clean
        // timer.
        EventBus.getDefault().register(this)

        if (homeFragment == null) {
            homeFragment = HHDBJDPF()
        }

        setDefaultFragment()

        // The deadline is compared in seconds. The timer resumes only when that moment is now or
        // later and the switch is on, so a deadline that has already passed is ignored at launch.
        if (System.currentTimeMillis()/1000 <= HHDBJDQL.getLong(AUTOCLEANTIME) && HHDBJDQL.getBoolean(AUTOCLEANISOPEN)) {
            startTimer(HHDBJDQL.getLong(AUTOCLEANTIME))
        }
    }

    override fun initData() {
    }

    private fun setDefaultFragment() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        val transaction = supportFragmentManager.beginTransaction()
        // The non-null assertion holds because initView creates the fragment just before this
        // call.
        transaction.add(R.id.main_all_context, homeFragment!!).commit()
    }

    override fun onBackPressed() {
        val curTime = System.currentTimeMillis()
        // Example: a press at t shows the toast and stores t. A press at t+1500 finishes the
        // activity, while a press at t+2500 shows the toast again and stores the new time.
        if (curTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = curTime
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops anything still posted to the handler and stops the clean timer, so neither runs
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
    }

    // The storage permission screens are started from the activity; their result belongs to home.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        homeFragment?.onActivityResult(requestCode, resultCode, data)
    }

    // Below Android 11 storage is asked as runtime permissions: once all are granted, home takes the
    // answer as the result of the access screen under the same request code.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            homeFragment?.onActivityResult(requestCode, RESULT_OK, null)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

    }


    /**
     * The one home fragment, created in initView. The safe calls above send results only once it
     * exists.
     */
    private var homeFragment: HHDBJDPF? = null

    val handler: Handler = Handler()


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: HHDBJDNA) {
        startTimer(bean.timeMills)
    }

    var timer: Timer? = null
    /**
     * 定时计划
     */
    private fun startTimer(times: Long) {
        // Cancelling the old timer first leaves at most one timer started here, so a new deadline
        // replaces the old one.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        timer = Timer()
        val current = timer

        // 定时任务
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // This runs on the Timer thread, once at once and then every 60000 ms. The switch
                // is reread each tick, so turning it off before the deadline skips the clean.
                // After one clean the timer cancels itself; the field may already hold a newer one.
                if (System.currentTimeMillis() / 1000 > times && HHDBJDQL.getBoolean(AUTOCLEANISOPEN)) {
                    autoClean()
                    current?.cancel()
                }
            }
        }

        // 启动定时器 每隔1分钟检查一次
        timer!!.schedule(task, 0, 1000 * 60)
    }

    /**
     * When the timer calls this, it runs on the Timer thread. The lists must be filled before
     * deletion, because deleteApkOrLargeFile reads their sizes through getNumber.
     */
    fun autoClean() {
        // 1、获取系统加速的程序列表
        mSystemList = HHDBJDQT.getRandomApp(this, 11).toMutableList()
        // 2、获取apk文件列表
        apkFilesList.clear()
        HHDBJDOH.getInstance(this).getFilesByType(1).forEach {
            apkFilesList.add(HHDBJDNE(it.name,it.path,it.size,true,it.drawable,1))
        }
        // 3、内存加速列表
        mMemoryAccelerationList = HHDBJDQT.getRandomApp(this, 7).toMutableList()
        // 4、然后执行删除apk文件操作
        deleteApkOrLargeFile(apkFilesList)
    }

    private fun deleteApkOrLargeFile(filter: List<HHDBJDNE>?) {
        if (!filter.isNullOrEmpty()) {
            filter.forEach {
                HHDBJDOH.getInstance(this).deleteFiles(it.path)
            }
        }
        // Saves the system, APK and memory totals in that order, with indexes 1, 2 and 3 as
        // getNumber defines them, and then opens the result screen.
        HHDBJDPX.saveLocalInfo(getNumber(1).toDouble(), getNumber(2).toDouble(), getNumber(3).toDouble())
        startActivity<HHDBJDLU>()
    }

    private var mSystemList: MutableList<HHDBJDNE> = mutableListOf()
    private var apkFilesList: MutableList<HHDBJDNE> = mutableListOf()
    private var mMemoryAccelerationList: MutableList<HHDBJDNE> = mutableListOf()

    /**
     * With list sizes of 100, 50 and 30, an argument of 2 returns 50, while the default of 0 or
     * any other value returns 180.
     */
    fun getNumber(selectSymbol: Int = 0): Long {
        /** 系统加速总数量 */
        val systemAccelerationNumber = getListNumber(mSystemList)
        /** apk文件总数量 */
        val apkFileNumber = getListNumber(apkFilesList)
        /** 内存加速加速总数量 */
        val memoryAccelerationNumber = getListNumber(mMemoryAccelerationList)

        return when (selectSymbol) {
            1 -> systemAccelerationNumber
            2 -> apkFileNumber
            3 -> memoryAccelerationNumber
            else ->
                systemAccelerationNumber + apkFileNumber +
                        memoryAccelerationNumber
        }
    }

    /**
     * Adds up the size of each entry, so an empty list gives 0.
     */
    fun getListNumber(mList: List<HHDBJDNE>): Long {
        var number: Long = 0
        mList.forEach {
            number += it.size
        }
        return number
    }

}
