/*
 * Default settings for dialogs built on HHDBJDNM: centered at offset 0,0, no title, no animation
 * resources, full width, dim not forced to zero, and not cancelable. Subclasses such as the scan
 * dialog override layoutId and viewCreated, which here return 0 and do nothing.
 */
package com.garnemex.ffghbc

import android.os.Bundle
import android.view.Gravity
import android.view.View

/**
 *  弹窗默认
 *  这个默认会显示在屏幕中心，无入场、无出场动画
 */
open class HHDBJDNR : HHDBJDNM() {

    override fun isCancelable(): Boolean {
        return false
    }

    override val layoutId: Int
        get() = 0

    override fun viewCreated(v: View?, savedInstanceState: Bundle?) {

    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun dismissDialog() {

    }

    override val x: Int
        get() = 0

    override val y: Int
        get() = 0

    override fun animIn(): Int {
        return 0
    }

    override fun animOut(): Int {
        return 0
    }

    override  val gravity: Int
        get() = Gravity.CENTER

    override fun dimAmountIsZero(): Boolean {
        return false
    }

    override fun setWidthScale(): Float {
        return 1f
    }
}
