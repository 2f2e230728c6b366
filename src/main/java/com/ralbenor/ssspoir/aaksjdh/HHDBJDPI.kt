/*
 * Binds history records to rows of jz_item_netspeed_history, with BaseQuickAdapter calling convert
 * for each bound item.
 */
package com.ralbenor.ssspoir.aaksjdh

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.clear.spray.R

class HHDBJDPI(activity: Activity) : BaseQuickAdapter<HHDBJDPH, BaseViewHolder>(R.layout.jz_item_netspeed_history) {
    private val activity: Activity

    init {
        this.activity = activity
    }

    /**
     * Rows show only time, speeds and nds; the Wi-Fi and device names appear on HHDBJDLR.
     */
    override fun convert(holder: BaseViewHolder, item: HHDBJDPH) {
        holder.setText(R.id.tv_createTime, item.createTime)
        holder.setText(R.id.tv_downSpeed, item.downSpeed)
        holder.setText(R.id.tv_upSpeed, item.upSpeed)
        holder.setText(R.id.tv_nds, item.nds)

    }

}
