/*
 * Sets up a plain Dialog in a fixed order: onCreate removes the title, sets contentViewId, clears
 * the background, sizes the window, and only then calls init, so init can find views. Animations
 * run on the window's decor view, entering in onStart and leaving in dismiss, where the real
 * dismiss waits for the exit animation's end.
 */
package com.garnemex.ffghbc

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

/**
 * Base dialog: shows contentViewId at setWidthScale of the screen width, runs init once the views
 * exist, and plays the enter and exit animations that a subclass gives (null for none).
 */
abstract class HHDBJDNO(context: Context) : Dialog(context) {
    protected val mcontext: Context = context

    abstract val contentViewId: Int
    abstract fun setEnterAnim(): AnimatorSet?
    abstract fun setExitAnim(): AnimatorSet?
    abstract fun init()
    /**
     * Width as a share of the screen: 0.8 on 1080 pixels gives 864, and the height wraps the
     * content.
     */
    abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentViewId)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        init()
    }

    override fun onStart() {
        super.onStart()
        setEnterAnim()?.apply {
            setTarget(window?.decorView)
            start()
        }
    }

    override fun dismiss() {
        val exit = setExitAnim()
        if (exit == null) {
            super.dismiss()
            return
        }
        exit.setTarget(window?.decorView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@HHDBJDNO.dismiss()
            }
        })
        exit.start()
    }
}
