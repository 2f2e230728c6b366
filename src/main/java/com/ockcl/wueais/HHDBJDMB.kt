/*
 * Binds each HHDBJDOI to a list row, setting the icon, name, formatted size and select mark on
 * every bind.
 */
package com.ockcl.wueais

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iiiskd.wpppoak.HHDBJDOG
import com.iiiskd.wpppoak.HHDBJDOI
import com.xy.clear.spray.R

/** List of APK files: icon, name, size and selection mark. */
class HHDBJDMB(private val activity: Activity) :
    BaseQuickAdapter<HHDBJDOI, BaseViewHolder>(R.layout.js_item_install_pkg) {

    override fun convert(holder: BaseViewHolder, item: HHDBJDOI) {
        val icon = holder.getView<ImageView>(R.id.iv_icon)
        // Both branches set an image, so a recycled row never keeps the last item's icon; a null
        // drawable shows the launcher icon.
        if (item.drawable != null) icon.setImageDrawable(item.drawable) else icon.setImageResource(R.mipmap.ic_launcher)
        holder.setText(R.id.tv_name, item.name)
        // Bytes as text: 1572864 gives "1.50MB".
        holder.setText(R.id.tv_size, HHDBJDOG.formetFileSize(item.size))
        holder.getView<ImageView>(R.id.iv_select).isSelected = item.isSelect
    }
}
