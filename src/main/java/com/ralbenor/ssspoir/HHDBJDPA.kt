/*
 * Shows a progress dialog fragment whose message comes from a string resource. The caller uses the
 * show overload here, which stores the message and the cancel flag first. When the view is created
 * later, the stored message is read into tvMessage.
 */
package com.ralbenor.ssspoir

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.xy.clear.spray.R

class HHDBJDPA : DialogFragment() {

    companion object {
        fun newInstance() = HHDBJDPA()
    }

    /**
     * Null until the show overload sets it. In that case the view falls back to R.string.loading.
     */
    private var messageResId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.js_fragment_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvMessage: TextView = requireView().findViewById(R.id.tvMessage)
        tvMessage.text = getString(messageResId ?: R.string.loading)
    }

    fun show(fragmentManager: FragmentManager, messageResId: Int, isCancelable: Boolean = false) {
        this.messageResId = messageResId
        this.isCancelable = isCancelable
        // Any exception from the framework show call is printed rather than thrown, so the caller
        // goes on without the dialog.
        try {
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
