/*
 * Shows the saved speed-test history as a vertical list and lets the user clear it. initView wires
 * the back and delete buttons and builds the HHDBJDPI adapter with an empty-state layout. It then
 * calls getDataList, which reads the records from HHDBJDPG and hands them to the adapter. Clearing
 * runs through the dialog's sure callback, which wipes storage and calls getDataList again so the
 * list and the delete icon refresh.
 */
package com.ralbenor.ssspoir.aaksjdh

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.garnemex.ffghbc.HHDBJDNY
import com.wwwasd.xxxxskz.loadGGNative
import com.wwwasd.xxxxskz.loadInter
import com.xy.clear.spray.R

class HHDBJDLQ : HHDBJDPC() {
    private var adapter: HHDBJDPI? = null
    override fun setLayoutId(): Int = R.layout.jz_activity_net_speed_history
    override fun initView(savedInstanceState: Bundle?)  {
        HHDBJDPP.setPaddingSmart(this, findViewById(R.id.rl_main_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        HHDBJDPM.doubleClick(findViewById<ImageView>(R.id.iv_delete), object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                // Ask for confirmation before clearing the whole history
                loadInter(this@HHDBJDLQ) {
                    val confirmDialog = HHDBJDNY(this@HHDBJDLQ)
                    confirmDialog.setOnSelectButtonListener(object : HHDBJDNY.OnSelectButtonListener {
                        override fun sure() {
                            HHDBJDPG.removeAll()
                            // After removeAll the list comes back empty, so the adapter shows its
                            // empty view and the delete icon hides.
                            getDataList()
                        }
                    })
                    confirmDialog.show()
                }
            }
        })
        // The adapter must be assigned before the first getDataList call, because setNewInstance
        // goes through a safe call and would silently drop the list on a null adapter.
        adapter = HHDBJDPI(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter!!.setEmptyView(R.layout.jz_item_netspeed_history_empty)
        getDataList()
    }

    fun getDataList() {
        val historyList = HHDBJDPG.getHistoryList()
        // This hides the delete icon when there is nothing to clear.
        if (historyList.isEmpty()) {
            findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
        }
        adapter?.setNewInstance(historyList)
    }

    override fun initData() {
        loadGGNative(this, findViewById(R.id.fl_container))
    }
}
