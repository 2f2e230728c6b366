package com.xy.clear.spray

import rx.Scheduler
import rx.plugins.RxJavaSchedulersHook
import rx.schedulers.Schedulers

/**
 * Robolectric host only (named by surefire's argLine): RxJava 1's default schedulers probe for
 * Android through the system class loader, which holds the uninstrumented android-all. RxBinding's
 * throttleFirst reads only the clock of its scheduler, which the immediate scheduler gives.
 */
class HostSchedulersHook : RxJavaSchedulersHook() {
    override fun getComputationScheduler(): Scheduler = Schedulers.immediate()
    override fun getIOScheduler(): Scheduler = Schedulers.immediate()
    override fun getNewThreadScheduler(): Scheduler = Schedulers.immediate()
}
