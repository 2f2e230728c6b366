/*
 * Shows a modal consent dialog whose text contains two highlighted, clickable titles. Tapping a
 * title opens a web page through HHDBJDPL, using the HHDBJDQL key that the splash screen filled
 * with that page's address. The cancel and agree buttons forward to an AgreementCallBack that
 * showAgreementDialog attaches before showing. showAgreementDialog also sets the owner activity,
 * which the back key finishes.
 */
package com.ralbenor.ssspoir.hfhhhs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.ralbenor.ssspoir.podhhfj.HHDBJDPL
import com.gardavia.weuay.HHDBJDQL
import com.gardavia.weuay.HHDBJDQV
import com.xy.clear.spray.R

class HHDBJDPJ : Dialog {
    /**
     * Must be set before either button is tapped, since both click handlers dereference it with
     * !!.
     */
    private var mCallBack: AgreementCallBack? = null
    fun setCallBack(callBack: AgreementCallBack?) {
        mCallBack = callBack
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.js_app_splash_dialog_agreement)
        setCanceledOnTouchOutside(false)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows; the
        // dialog spans the width and wraps its height.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
    }

    /**
     * Both helpers set the "agreementDialogIsClick" flag in HHDBJDQL before opening the page, and
     * pass the key of the address rather than the address itself.
     */
    object Helper {
        //查看用户协议
        fun showAgreement(context: Context) {
            HHDBJDQL.set("agreementDialogIsClick", true)
            HHDBJDPL.showWeb1(context, "user_agreement", "用户协议", 1)
        }

        //查看隐私协议
        fun showPrivacy(context: Context) {
            HHDBJDQL.set("agreementDialogIsClick", true)
            HHDBJDPL.showWeb1(context, "privacy_agreement", "隐私协议", 1)
        }
    }

    private fun initView() {
        val tvTitle: TextView = findViewById<TextView>(R.id.tv_title)

        tvTitle.text = "用户协议与隐私政策"
        val protocol: TextView = findViewById<TextView>(R.id.tv_agreement)
        // A highlight color of 0 removes the tint normally drawn behind a tapped span.
        protocol.highlightColor = 0
        // Builds the consent text as a chain of appended pieces: the two bracketed titles are
        // colored and clickable, the rest is plain.
        HHDBJDQV.with(findViewById<TextView>(R.id.tv_agreement))
                .append("   尊敬的用户，感谢您使用"+context.getString(com.umeng.umzid.R.string.app_name)+"，在使用前请您务必审阅")
                .append("《隐私政策》")
                .setForegroundColor(Color.parseColor("#7861FF"))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showPrivacy(getContext())
                    }

                    // Repaints the link in the same color with an underline, replacing the default
                    // link color set by the base call.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.setColor(Color.parseColor("#7861FF"))
                        ds.isUnderlineText = true
                    }
                })
                .append("和")
                .append("《用户服务协议》")
                .setForegroundColor(Color.parseColor("#7861FF"))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showAgreement(getContext())
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.setColor(Color.parseColor("#7861FF"))
                        ds.isUnderlineText = true
                    }
                })
                .append("内的所有条款，我们会在协议允许的范围内合理安全地使用您的信息。")
                .create()

        // Cancel leaves dismissal to the callback; the splash's onDelay finishes the activity.
        // Agree dismisses only after the callback has run.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { mCallBack!!.onDelay() }
        findViewById<LottieAnimationView>(R.id.tv_agree).setOnClickListener {
            mCallBack!!.onAgree()
            dismiss()
        }
    }

    /**
     * Every key event is consumed. Back also finishes the owner activity, so back never closes
     * just the dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ownerActivity != null) {
                ownerActivity!!.finish()
            }
        }
        return true
    }

    companion object {
        fun showAgreementDialog(activity: Activity?, callBack: AgreementCallBack) {
            // A null activity shows nothing, and the callback is never invoked. The owner activity
            // is set so the back key can finish it.
            val dialog = if (activity == null) null else HHDBJDPJ(activity)
            if (dialog != null) {
                dialog.setCallBack(callBack)
                dialog.setOwnerActivity(activity!!)
                dialog.show()
            }
        }
    }
}
