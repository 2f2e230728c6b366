package com.garnemex.ffghbc

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.wwwasd.xxxxskz.click
import com.xy.clear.spray.R

/**
 * New version dialog: version, what is new, and a button that opens the download address. When
 * mustUpdate is "1" or "true" there is no way to close it but updating.
 */
class HHDBJDNS(
    context: Context,
    private val version: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: String
) : HHDBJDNO(context) {
    override val contentViewId: Int
        get() = R.layout.js_dialog_version

    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null
    override fun setWidthScale(): Float = 0.8f

    override fun init() {
        val force = mustUpdate == "1" || mustUpdate.equals("true", true)
        setCancelable(!force)
        findViewById<TextView>(R.id.tv_version).text = "V$version"
        findViewById<TextView>(R.id.tv_content).text = versionBody
        findViewById<TextView>(R.id.tv_cancel).visibility = if (force) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_sure).click {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (!force) dismiss()
        }
    }
}
