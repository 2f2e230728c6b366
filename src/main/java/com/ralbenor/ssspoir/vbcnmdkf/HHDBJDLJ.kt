/*
 * Runs a feedback screen that takes free text, a phone number and a category, then hands them to
 * the view model as one request. The radio listener in initView writes feedbackType, and the
 * submit handler reads it when it builds the request. Submission is checked locally first, and the
 * outcome comes back through the view model's feedback LiveData, which startObserve watches. A
 * separate contact dialog is built on demand and lets the user copy a fixed string to the
 * clipboard.
 */
package com.ralbenor.ssspoir.vbcnmdkf

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RadioGroup.OnCheckedChangeListener
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.ralbenor.ssspoir.uyjjsj.HHDBJDPE
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDPW
import com.gardavia.weuay.HHDBJDPY
import com.gardavia.weuay.HHDBJDQA
import com.gardavia.weuay.HHDBJDQS
import com.dorvaren.qpalskf.HHDBJDNF
import com.wwwasd.xxxxskz.isMobileNO
import com.xy.clear.spray.R
import com.beldatec.wahskd.HHDBJDRS

import kotlinx.android.synthetic.main.js_activity_feedback.*
import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HHDBJDLJ : HHDBJDPE<HHDBJDRS>() {
    /**
     * Created on the first showContact call and reused on later calls, so the same Dialog instance
     * is shown each time.
     */
    private var mDialog: Dialog? = null
    /**
     * Starts at 1, the code the rb_jy case also sets. The radio listener can change it to 2, 3 or
     * 99, and the submit handler copies it into the request.
     */
    var feedbackType = 1
    override fun setLayoutId(): Int {
        return R.layout.js_activity_feedback
    }

    override fun initView(savedInstanceState: Bundle?) {
        HHDBJDPP.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        HHDBJDPP.darkMode(this, false)
        if (intent != null) {
            // An extra of 1001 picks the first title. A missing extra reads as 0, so it falls to
            // the second title, as does any other value.
            val title = if (intent.getIntExtra("feedbackType", 0) == 1001) {
                "投诉举报"
            } else {
                "意见反馈"
            }
            findViewById<TextView>(R.id.tv_title).text = title
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        et_idea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Reads the field's current length after each change and shows a toast from 200
                // characters on, for every further edit. It only warns and never shortens the
                // text.
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    HHDBJDPY.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Each case sets the type code and gives the checked button color_383838 and the other
        // three color_888888. An unknown id changes neither the type nor the colors.
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener(OnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_jy -> {
                    feedbackType = 1
                    rb_jy.textColor = resources.getColor(
                        R.color.color_383838
                    )
                    rb_ts.textColor = resources.getColor(
                        R.color.color_888888
                    )
                    rb_gz.textColor = resources.getColor(
                        R.color.color_888888
                    )
                    rb_qt.textColor = resources.getColor(
                        R.color.color_888888
                    )
                }
                R.id.rb_ts -> {
                    feedbackType = 2
                    rb_jy.textColor = resources.getColor(
                        R.color.color_888888
                    )
                    rb_ts.textColor = resources.getColor(
                        R.color.color_383838
                    )
                    rb_gz.textColor = resources.getColor(
                        R.color.color_888888
                    )
                    rb_qt.textColor = resources.getColor(
                        R.color.color_888888
                    )
                }
                R.id.rb_gz -> {
                    feedbackType = 3
                    rb_jy.textColor = resources.getColor(
                        R.color.color_888888
                    )
                    rb_ts.textColor = resources.getColor(
                        R.color.color_888888
                    )
                    rb_gz.textColor = resources.getColor(
                        R.color.color_383838
                    )
                    rb_qt.textColor = resources.getColor(
                        R.color.color_888888
                    )
                }
                R.id.rb_qt -> {
                    // The last option sends 99, not 4, so the server-side code set is not
                    // contiguous.
                    feedbackType = 99
                    rb_jy.textColor = resources.getColor(
                        R.color.color_888888
                    )
                    rb_ts.textColor = resources.getColor(
                        R.color.color_888888
                    )
                    rb_gz.textColor = resources.getColor(
                        R.color.color_888888
                    )
                    rb_qt.textColor = resources.getColor(
                        R.color.color_383838
                    )
                }
                else -> {
                }
            }
        })
        iv_back.setOnClickListener { finish() }
        tv_commit.setOnClickListener {
            // The phone must be exactly 11 characters and also pass isMobileNO. For example, a
            // 10-digit entry is rejected here before the content check runs.
            if ((et_phone.text.toString().length != 11) || !isMobileNO(et_phone.text.toString())) {
                HHDBJDPY.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }
            // Trimming drops every character at or below a space, so input of only spaces or
            // newlines counts as empty and blocks submission.
            if (HHDBJDQS.isEmpty(et_idea.text.toString().trim { it <= ' ' })
                || HHDBJDQS.isEmpty(et_phone.text.toString().trim { it <= ' ' })
                || findViewById<EditText>(R.id.et_phone).text.toString().length != 11
            ) {
                HHDBJDPY.showShort("反馈内容或者联系人不能为空")
                return@setOnClickListener
            } else {
                // A new request object is filled on each valid tap, using the trimmed content and
                // phone text rather than the raw input.
                val feedBackRequest = HHDBJDNF()
                feedBackRequest.appSource = "lhql"
                feedBackRequest.appVersion = HHDBJDPW.getAppVersionName()
                feedBackRequest.deviceId = HHDBJDQA.getUniqueDeviceId()
                feedBackRequest.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                feedBackRequest.contactInformation =
                    findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                feedBackRequest.feedbackType = feedbackType
                // No result is returned here. The reply arrives later through the feedback
                // LiveData observed in startObserve.
                mViewModel.getFeedback(feedBackRequest)
            }
        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { showContact() }
    }

    override fun initVM(): HHDBJDRS {
        return getViewModel(HHDBJDRS::class)
    }

    override fun initData() {}
    override fun startObserve() {
        // Any emitted string is shown as a toast, and then the activity finishes. The screen
        // closes after every emission, whatever the message says.
        mViewModel.feedback.observe(this, androidx.lifecycle.Observer { s ->
            HHDBJDPY.showShort(s)
            finish()
        })
    }

    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.DialogTheme2)
        }
        // The content view and both click listeners are set again on every call, which replaces
        // the views and handlers from the previous showing.
        mDialog!!.setContentView(R.layout.js_dialog_kf)
        mDialog!!.findViewById<View>(R.id.iv_fock).setOnClickListener { mDialog!!.dismiss() }
        mDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Puts this fixed text on the clipboard under the label "Label", then confirms with a
            // toast.
            val stripped = "123456789"
            cmb.setPrimaryClip(ClipData.newPlainText("Label", stripped))
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // With this set, a tap outside the dialog dismisses it as well as the close view.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }
}
