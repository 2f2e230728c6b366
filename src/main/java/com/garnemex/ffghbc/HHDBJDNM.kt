/*
 * Gives DialogFragment subclasses one fixed setup path. onCreate applies cancelability,
 * onCreateDialog drops the title and ties outside touches to the same flag, onCreateView inflates
 * layoutId, and onViewCreated hands the view to viewCreated. Window geometry waits for onStart,
 * when the dialog's window exists. dismiss plays the exit animation on the content view before the
 * real dismiss.
 */
package com.garnemex.ffghbc

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment

/**
 * Base DialogFragment: each member a subclass overrides shapes the dialog (layout, title,
 * cancelable, gravity and offset, width scale, dim, enter and exit animations).
 */
abstract class HHDBJDNM : DialogFragment() {
    abstract val layoutId: Int
    /**
     * x and y are window offsets in pixels, measured from the side that gravity names.
     */
    abstract val x: Int
    abstract val y: Int
    abstract val gravity: Int
    abstract fun viewCreated(v: View?, savedInstanceState: Bundle?)
    abstract fun hasTitle(): Boolean
    /**
     * Called at the start of every dismiss, before any animation runs.
     */
    abstract fun dismissDialog()
    /**
     * An animation resource id, where 0 means no animation.
     */
    abstract fun animIn(): Int
    abstract fun animOut(): Int
    abstract fun dimAmountIsZero(): Boolean
    /**
     * Fraction of the screen width: 0.8 on a 1080-pixel screen gives 864.
     */
    abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reapplies the fragment's current cancelable flag, which defaults to true.
        setCancelable(isCancelable())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (!hasTitle()) dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(isCancelable())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.gravity = gravity
        params.x = x
        params.y = y
        params.width = (resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Otherwise the theme's dim stays.
        if (dimAmountIsZero()) params.dimAmount = 0f
        window.attributes = params
        if (animIn() != 0) view?.startAnimation(AnimationUtils.loadAnimation(requireContext(), animIn()))
    }

    override fun dismiss() {
        dismissDialog()
        val content = view
        if (animOut() == 0 || content == null) {
            super.dismiss()
            return
        }
        val out = AnimationUtils.loadAnimation(requireContext(), animOut())
        out.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The real dismiss runs only after the animation ends, so the content stays
                // visible while it plays.
                super@HHDBJDNM.dismiss()
            }
        })
        content.startAnimation(out)
    }
}
