package com.gardavia.weuay

import android.app.Activity
import android.content.Context
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object HHDBJDPP {
    /**
     * Moves a top bar below the status bar: adds the status bar height to its top padding, and to
     * its height when that is fixed.
     */
    fun setPaddingSmart(context: Context, view: View?) {
        view ?: return
        val statusBarHeight = statusBarHeight(context)
        val lp = view.layoutParams
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight
            view.layoutParams = lp
        }
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    /** Transparent status bar with dark (true) or light (false) icons and text. */
    fun darkMode(activity: Activity, dark: Boolean = true) {
        ImmersionBar.with(activity)
            .transparentStatusBar()
            .statusBarDarkFont(dark)
            .init()
    }

    private fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
