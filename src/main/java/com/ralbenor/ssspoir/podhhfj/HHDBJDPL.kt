package com.ralbenor.ssspoir.podhhfj

import android.content.Context
import android.content.Intent
import android.app.Activity
import com.gardavia.weuay.HHDBJDQL

/** Opens the web screen HHDBJDLL. */
object HHDBJDPL {
    /** The page whose address is stored under [key] (the agreement addresses). */
    fun showWeb1(context: Context, key: String, title: String, type: Int = 0) {
        showWeb2(context, HHDBJDQL.getString(key) ?: "", title)
    }

    /** The page at [url]. */
    fun showWeb2(context: Context, url: String, title: String) {
        val intent = Intent(context, HHDBJDLL::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
