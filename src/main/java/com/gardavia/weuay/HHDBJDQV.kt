/*
 * Calls chain on one instance: with, then append and optional style setters for each piece, then
 * create, which puts the text on the view.
 */
package com.gardavia.weuay

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece: each setter styles the piece appended last.
 */
class HHDBJDQV private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    /**
     * Start of the last appended piece: after append("ab") then append("cd"), the setters cover
     * offsets 2 to 4.
     */
    private var start = 0
    /**
     * Set by setClickSpan so that create installs LinkMovementMethod, without which the view would
     * not deliver clicks to the span.
     */
    private var hasClick = false

    fun append(text: CharSequence): HHDBJDQV {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): HHDBJDQV {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickSpan(span: ClickableSpan): HHDBJDQV {
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        hasClick = true
        return this
    }

    fun create(): SpannableStringBuilder {
        if (hasClick) textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = builder
        return builder
    }

    companion object {
        fun with(textView: TextView): HHDBJDQV = HHDBJDQV(textView)
    }
}
