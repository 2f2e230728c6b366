/*
 * Shows toasts through the context in HHDBJDKZ.CONTEXT, so callers need no context of their own.
 */
package com.gardavia.weuay

import android.widget.Toast
import com.renmetor.cvxbns.HHDBJDKZ

object HHDBJDPY {
    fun showShort(message: String?) {
        Toast.makeText(HHDBJDKZ.CONTEXT, message, Toast.LENGTH_SHORT).show()
    }

    fun showLong(message: String?) {
        Toast.makeText(HHDBJDKZ.CONTEXT, message, Toast.LENGTH_LONG).show()
    }
}
