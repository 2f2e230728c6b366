/*
 * A screen that lists the device's videos, photos or both, chosen by the "file_type" intent extra,
 * in a four-column grid, lets the user select up to ten items and deletes the selected ones.
 * initView sets the title and click handlers, then calls startScan, which fills mediaFiles on an
 * io thread. When the scan completes, loadData runs on the main thread and builds the adapter over
 * mediaFiles. Item taps toggle isSelect, and refreshCount keeps the count label and the clear
 * button in step with the selection. The clear button runs loadInter, then deleteFileDialog, then
 * loadFull through nested callbacks before it reaches deleteVideoPhoto.
 */
package com.ralbenor.ssspoir.qqquwis

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDPY
import com.gardavia.weuay.HHDBJDQL
import com.iiiskd.wpppoak.HHDBJDOH
import com.iiiskd.wpppoak.HHDBJDOJ
import com.garnemex.ffghbc.HHDBJDOA
import com.ockcl.wueais.HHDBJDLX
import com.wwwasd.xxxxskz.deleteFileDialog
import com.wwwasd.xxxxskz.loadFull
import com.wwwasd.xxxxskz.loadGGNative
import com.wwwasd.xxxxskz.loadInter
import com.xy.clear.spray.R

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Describe : 视频图片专清
 */
class HHDBJDLD : HHDBJDPC() {

    /**
     * Filled only inside the scan emitter, then handed to the adapter in loadData once completion
     * is observed.
     */
    private val mediaFiles = mutableListOf<HHDBJDOJ>()
    /**
     * Stays null until the scan completes, which is why the handlers reach it through safe calls.
     */
    var mAdapter: HHDBJDLX? = null
    private var fileType: Int? = null //1视频图片 2图片 3视频

    /**
     * Kept so that leaving the screen can dispose a scan that is still running.
     */
    private var mdDisposable: Disposable? = null

    override fun initView(savedInstanceState: Bundle?) {
            HHDBJDPP.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.rl_waste))
        HHDBJDPP.darkMode(this,true)

        HHDBJDQL.set("is_home_native", true)
        // A missing extra gives 1. Any value other than 1, 2 or 3 keeps the layout's title and
        // makes the scan add nothing.
        fileType = this.intent?.getIntExtra("file_type", 1)
        when (fileType) {
            1 -> {
                findViewById<TextView>(R.id.tv_title).text = "视频、图片专清"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_title).text = "图片专清"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_title).text = "短视频专清"
            }
        }

        HHDBJDPM.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object :HHDBJDPM.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }

        })

        HHDBJDPM.doubleClick(findViewById<TextView>(R.id.tv_clear), object :
            HHDBJDPM.OnEvent {
            override fun onEventClick() {
                loadInter(this@HHDBJDLD){
                    // The selection is captured before the dialog opens, so only these items are
                    // deleted later.
                    val selectFiles: List<HHDBJDOJ>? =
                        mAdapter?.getData()?.filter { h -> h.isSelect }
                    deleteFileDialog(this@HHDBJDLD,selectFiles?.size?:0){
                        loadFull(this@HHDBJDLD){
                            deleteVideoPhoto(selectFiles)
                        }
                    }
                }
            }

        })

        startScan()
    }

    /**
     * An item leaves the adapter only when HHDBJDOH reports that deleting it succeeded, so failed
     * items stay listed and selected. A null or empty list does nothing. Otherwise HHDBJDOA is
     * shown even if no deletion succeeded.
     */
    fun deleteVideoPhoto(filter: List<HHDBJDOJ>?) {
        if (filter != null && filter.isNotEmpty()) {
            filter.forEach {
                if (HHDBJDOH.getInstance(this@HHDBJDLD)
                        .deleteVideoPhoto(it)
                ) mAdapter?.getData()?.remove(it)
            }
            mAdapter?.notifyDataSetChanged()
            refreshCount()
            HHDBJDOA(this@HHDBJDLD).show()
        }
    }

    private fun startScan() {
        // The emitter emits no items and signals completion only, so BackpressureStrategy.ERROR
        // never applies.
        mdDisposable = Flowable.create<Any>({

            when (fileType) {
                1 -> {
                    // For type 1, videos come before photos, which sets their order in the grid.
                    mediaFiles.addAll(HHDBJDOH.getInstance(this).videos)
                    mediaFiles.addAll(HHDBJDOH.getInstance(this).photos)
                }
                2 -> {
                    mediaFiles.addAll(HHDBJDOH.getInstance(this).photos)
                }
                3 -> {
                    mediaFiles.addAll(HHDBJDOH.getInstance(this).videos)
                }

            }
            it.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                loadData()
            }
            .subscribe()
    }

    private fun loadData() {
        mAdapter = HHDBJDLX(this)
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        // Shown when the scan found nothing.
        mAdapter!!.setEmptyView(R.layout.js_recycler_empty)
        mAdapter!!.setNewInstance(mediaFiles)

        mAdapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as HHDBJDOJ

            val size =
                mAdapter?.getData()?.filter { it.isSelect }?.size

            // With 10 already selected, tapping an unselected item shows a toast and returns.
            // Tapping a selected item still clears it.
            if ((size?:0) >= 10 && !item.isSelect){
                HHDBJDPY.showShort("一次最多删除10个文件")
                return@setOnItemClickListener
            }
            item.isSelect = !item.isSelect
            adapter.notifyItemChanged(position)
            refreshCount()
        }
        // Brings the label and the button in line with the selection before any tap.
        refreshCount()
    }

    private fun refreshCount() {
        val selectFiles =
            mAdapter?.getData()?.filter { it.isSelect }
        // The clear button is enabled only while at least one item is selected.
        if (selectFiles != null && selectFiles.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_select_count).text =
                "已选择${selectFiles.size}张"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.colorAccent))
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择0张"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.color_666666))
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onBackPressed() {
        // Disposing before super stops the scan from updating views after the screen closes.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun setLayoutId(): Int {
        return R.layout.js_activity_video_photo
    }

    override fun initData() {
        // Needs the layout from setLayoutId because it looks up the fl_g_a container.
        loadGGNative(this, findViewById<FrameLayout>(R.id.fl_g_a))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing again after onBackPressed has no effect, since a disposed Disposable stays
        // disposed.
        mdDisposable?.dispose()
    }


}
