/*
 * An activity that scans for files in the background, lists them, lets the user pick some or all
 * of them, and deletes the picked ones. startScan loads the list on the io scheduler and calls
 * loadData on the main thread when it finishes. loadData builds the adapter from that list.
 * Selection is stored on each item's isSelect, along with the isAllSelect flag that matches the
 * select-all icon. refreshCount recalculates the counts and sizes after every change to the
 * selection or the list.
 */
package com.ralbenor.ssspoir.qqquwis

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDPY
import com.iiiskd.wpppoak.HHDBJDOG
import com.iiiskd.wpppoak.HHDBJDOH
import com.iiiskd.wpppoak.HHDBJDOI
import com.ockcl.wueais.HHDBJDMB
import com.wwwasd.xxxxskz.deleteFileDialog
import com.wwwasd.xxxxskz.loadFull
import com.wwwasd.xxxxskz.loadGGNative
import com.wwwasd.xxxxskz.loadInter
import com.xy.clear.spray.R
import com.zalmetor.wiaosk.HHDBJDKT

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * 安装包
 */
class HHDBJDLE : HHDBJDPC() {

    /**
     * The scan subscription is disposed in both onBackPressed and onDestroy, so its completion is
     * not delivered after the user leaves.
     */
    private var mdDisposable: Disposable? = null
    /**
     * Kept equal to the selected state of the select-all icon; the icon flips it, and item clicks
     * and deletion reset it.
     */
    private var isAllSelect = false
    /**
     * Replaced as a whole by the scan result; refreshCount uses its size to decide whether the
     * select-all icon is enabled.
     */
    private var files: MutableList<HHDBJDOI> = ArrayList()

    var mAdapter: HHDBJDMB? = null

    override fun setLayoutId(): Int {
        return R.layout.js_activity_install_pkg
    }

    override fun initView(savedInstanceState: Bundle?) {
        HHDBJDPP.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        HHDBJDPP.darkMode(this, true)

        HHDBJDPM.doubleClick(findViewById<View>(R.id.iv_back), object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        // Deletion happens only in the innermost of three callbacks: loadInter, then
        // deleteFileDialog with the selected count, then loadFull.
        HHDBJDPM.doubleClick(findViewById<View>(R.id.tv_clear), object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                loadInter(this@HHDBJDLE) {
                    // The selected items are collected once, before the dialog opens. If the
                    // adapter does not exist yet, this is null, the dialog gets 0, and
                    // deleteAPKFile returns at once.
                    val filter = mAdapter?.data?.filter { it.isSelect }
                    deleteFileDialog(this@HHDBJDLE, filter?.size ?: 0) {
                        loadFull(this@HHDBJDLE) {
                            deleteAPKFile(filter)
                        }
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.iv_all_selected).setOnClickListener {
            isAllSelect = !isAllSelect
            // mAdapter is set only by loadData, after the scan has completed.
            val list = mAdapter!!.data
            for (waste in list) {
                waste.isSelect = isAllSelect
            }
            findViewById<ImageView>(R.id.iv_all_selected).isSelected = isAllSelect
            mAdapter?.notifyDataSetChanged()
            refreshCount()
        }

        startScan()
    }

    /**
     * An item is removed from the adapter only when deleteApk returns true, so failed items stay
     * listed and selected. The toast and the select-all reset happen whatever each delete
     * returned.
     */
    internal fun deleteAPKFile(filter: List<HHDBJDOI>?) {
        if (filter.isNullOrEmpty()) return

        filter.forEach {
            if (HHDBJDOH.getInstance(this).deleteApk(it)) {
                mAdapter?.data?.remove(it)
            }
        }
        mAdapter?.notifyDataSetChanged()
        refreshCount()
        HHDBJDPY.showShort("清理成功")
        findViewById<ImageView>(R.id.iv_all_selected).isSelected = false
        isAllSelect = false
    }

    private fun startScan() {
        // The emitter sends no items, only completion. ERROR backpressure therefore never
        // triggers, and completion is what drives loadData.
        mdDisposable = Flowable.create<Any>({
            files = HHDBJDOH.getInstance(this).getFilesByType(1)
            it.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                loadData()
            }
            .subscribe()
    }

    private fun loadData() {
        mAdapter = HHDBJDMB(this)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@HHDBJDLE)
            adapter = mAdapter
        }
        mAdapter?.setEmptyView(R.layout.js_recycler_empty)
        mAdapter?.setNewInstance(files)
        // Each tap flips one item and then compares the selected count with the list size. For
        // example, with 3 items all selected the icon turns on; deselecting one gives 2 != 3, so
        // it turns off.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as HHDBJDOI
            item.isSelect = !item.isSelect
            adapter.notifyItemChanged(position)
            val selectedCount =
                mAdapter?.data?.filter { it.isSelect }?.size

            findViewById<ImageView>(R.id.iv_all_selected).isSelected =
                selectedCount != null && selectedCount == mAdapter?.data?.size
            isAllSelect = findViewById<ImageView>(R.id.iv_all_selected).isSelected
            refreshCount()
        }
        refreshCount()
    }

    /**
     * The sizes of the selected items are added as doubles and then truncated. For example, 1024.0
     * + 2048.0 gives 3072, shown through formetFileSize on both the size view and the clear
     * button, with the label "已选：2/5" for 2 of 5 items.
     */
    private fun refreshCount() {
        findViewById<ImageView>(R.id.iv_all_selected).isEnabled = files.size > 0
        val selectedCount =
            mAdapter?.data?.filter { it.isSelect }?.size
        if (selectedCount != null && selectedCount > 0) {
            findViewById<TextView>(R.id.tv_select_count).text =
                "已选：$selectedCount/${mAdapter?.data?.size}"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            val cleanSize =
                mAdapter?.data?.filter { it.isSelect }
                    ?.fold(0.0) { acc, waste -> acc + waste.size }!!
                    .toLong()
            findViewById<HHDBJDKT>(R.id.tv_rubbish_size).text =
                HHDBJDOG.formetFileSize(cleanSize).toString()
            findViewById<TextView>(R.id.tv_clear).text = HHDBJDOG.formetFileSize(cleanSize).toString()
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "已选：0/${mAdapter?.data?.size}"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<HHDBJDKT>(R.id.tv_rubbish_size).text = "0MB"
            findViewById<TextView>(R.id.tv_clear).text = "0MB"
        }
    }

    override fun onBackPressed() {
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    /**
     * Gives the fl_g_a container to loadGGNative.
     */
    override fun initData() {
        loadGGNative(findViewById<FrameLayout>(R.id.fl_g_a))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here also covers the case where the activity finishes without onBackPressed.
        mdDisposable?.dispose()
    }
}
