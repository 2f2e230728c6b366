/*
 * Shows a full-screen dialog explaining one permission, chosen by a code: "0" for the device
 * permission, "1" for storage. show and dismiss keep per-instance flags, so once dismissed, later
 * show calls on the same instance do nothing. The texts are filled in only after the dialog is
 * shown, because the content view is set in onCreate.
 */
package com.ralbenor.ssspoir.hfhhhs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView

import com.xy.clear.spray.R

class HHDBJDPK : Dialog {
    /**
     * Fixed by the constructor. Only "0" and "1" are recognized; any other value, including null,
     * makes show do nothing.
     */
    private var code: String? = "0"


    constructor(context: Context, code: String?) : super(context) {
        this.code = code
    }

    /**
     * These flags only ever change from false to true. Because code never changes, only one of
     * them matters for a given instance.
     */
    private var isDeviceDismissed = false
    private var isStorageDismissed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.js_splash_dialog_permission)
        // Semi-transparent black backdrop, with the layout filling the whole screen.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initView() {
        when (code) {
            "0" -> {
                findViewById<TextView>(R.id.tv_permission_name).setText("设备权限")
                findViewById<TextView>(R.id.tv_permission_content).setText("用于识别设备，进行设备安全保障等功能")
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_permission_name).setText("存储权限")
                findViewById<TextView>(R.id.tv_permission_content).setText("用于缓存图片，存储相关必要信息")
            }
        }
    }

    /**
     * Every key event is consumed. Back finishes the owner activity if one was set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ownerActivity != null) {
                ownerActivity!!.finish()
            }
        }
        return true
    }

    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = " + code)
        if (code == "0") {
            if (!isDeviceDismissed) {
                super.show()
                // Runs after super.show because the first show triggers onCreate, which sets the
                // content view these lookups need.
                initView()
            }
        } else if (code == "1") {
            if (!isStorageDismissed) {
                super.show()
                initView()
            }
        }
    }

    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = " + code)
        // Records the dismissal for this code, so every later show on this instance is skipped.
        if (code == "0") {
            isDeviceDismissed = true
        } else if (code == "1") {
            isStorageDismissed = true
        }
        super.dismiss()
    }
}
