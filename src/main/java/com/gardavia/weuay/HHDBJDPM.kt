/*
 * Turns clicks on a view into an RxBinding stream throttled with throttleFirst, so only the first
 * tap in each window reaches OnEvent and later taps in that window are dropped: 2 seconds in
 * doubleClick, 200 ms in doubleClick2.
 */
package com.gardavia.weuay

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

object HHDBJDPM{
    private var onevent:OnEvent? = null
    interface OnEvent{
        fun onEventClick()
    }
    fun doubleClick(view:View,onEvent:OnEvent){
        // 2秒内不重复点击
        RxView.clicks(view)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
               onEvent.onEventClick()
            }
    }
    fun doubleClick2(view:View,onEvent:OnEvent){
        // 200毫秒内不重复点击
        RxView.clicks(view)
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe {
                onEvent.onEventClick()
            }
    }
}
