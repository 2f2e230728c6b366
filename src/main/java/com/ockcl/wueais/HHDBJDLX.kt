/*
 * Binds each HHDBJDOJ to a grid cell: Glide loads the thumbnail from the file path, tied to the
 * activity's lifecycle, and the select mark follows isSelect.
 */
package com.ockcl.wueais

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iiiskd.wpppoak.HHDBJDOJ
import com.xy.clear.spray.R
import java.io.File

/** Grid of videos and photos: thumbnail and selection mark. */
class HHDBJDLX(private val activity: Activity) :
    BaseQuickAdapter<HHDBJDOJ, BaseViewHolder>(R.layout.js_item_video_photo) {

    /** The listed files (the adapter's data). */
    @JvmName("getMediaData")
    fun getData(): MutableList<HHDBJDOJ> = data

    override fun convert(holder: BaseViewHolder, item: HHDBJDOJ) {
        Glide.with(activity).load(File(item.path)).into(holder.getView<ImageView>(R.id.iv_thumb))
        // A change to isSelect shows only after the adapter rebinds the item.
        holder.getView<ImageView>(R.id.iv_select).isSelected = item.isSelect
    }
}
