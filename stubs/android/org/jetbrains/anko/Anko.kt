/*
 * Stand-in for the parts of Anko (org.jetbrains.anko, no longer served) that the app calls:
 * starting activities with extras and setting view colours and resources. Each does the real work.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

fun TextView.setTextColorResource(colorId: Int) = setTextColor(context.resources.getColor(colorId))

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("the view keeps no resource id to read back")
    set(v) = setBackgroundResource(v)

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("the view keeps no resource id to read back")
    set(v) = setImageResource(v)
