/*
 * Builds a home-screen fragment around six feature cards, which are filled in at construction and
 * shared by a top banner and a bottom carousel. Choosing a card in the bottom carousel moves the
 * top banner. Clicking a card in the top banner either opens a screen directly or first runs a
 * storage permission check and then loadInter. Permission results return through onActivityResult
 * with request codes 1001 to 1004 and open the same screens. Battery-connection events from a
 * ViewModel update two private flags and a stored counter. Stored timestamps gate the scanning
 * state and the network boost button.
 */
package com.ralbenor.ssspoir.qqquwis

import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ralbenor.ssspoir.aaksjdh.HHDBJDLP
import com.ralbenor.ssspoir.podhhfj.HHDBJDPL
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPD
import com.ralbenor.ssspoir.vbcnmdkf.HHDBJDLM
import com.gardavia.weuay.HHDBJDPM
import com.gardavia.weuay.HHDBJDPP
import com.gardavia.weuay.HHDBJDPY
import com.gardavia.weuay.HHDBJDQL
import com.gardavia.weuay.DEEPCLEANTIME
import com.dorvaren.qpalskf.HHDBJDNB
import com.dorvaren.qpalskf.HHDBJDNC
import com.veidua.qqaosk.HHDBJDNH
import com.wwwasd.xxxxskz.checkManagePermisssionOnActivitResult
import com.wwwasd.xxxxskz.checkPermisssion
import com.wwwasd.xxxxskz.loadInter
import com.wwwasd.xxxxskz.permissionExternal
import com.xy.clear.spray.R
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.zalmetor.wiaosk.pldjhr.HHDBJDKX
import com.zalmetor.wiaosk.pldjhr.HHDBJDRN
import com.beldatec.wahskd.HHDBJDRR

import org.jetbrains.anko.startActivity

class HHDBJDPF : HHDBJDPD() {
    private var homeBanner: Banner<HHDBJDNC, HHDBJDRN>? = null
    private var bannerImageAdapter: HHDBJDRN? = null

    /**
     * Filled once in init and passed to both banners, so the order of the entries is the order of
     * the pages in each banner.
     */
    private val imageUrls: MutableList<HHDBJDNC> = ArrayList()
    override fun setLayoutResId(): Int = R.layout.js_fragment_home

    override fun initData() { }
    /**
     * The first argument of each card (5, 6, 1, 2, 3, 4) is the value the click handler's when
     * cases match on, so a new card needs a matching case.
     */
    init{
        //立即清理
        imageUrls.add(HHDBJDNC(5, "立即清理",R.mipmap.bg_center_five,"微信专清",R.mipmap.bg_bottom_five))
        //立即清理
        imageUrls.add(HHDBJDNC(6, "立即清理",R.mipmap.bg_center_six,"安装包清理",R.mipmap.bg_bottom_six))
        //立即清理
        imageUrls.add(HHDBJDNC(1, "立即清理",R.mipmap.bg_center_one,"垃圾清理",R.mipmap.bg_bottom_one))
        //速度测试
        imageUrls.add(HHDBJDNC(2, "开始测速",R.mipmap.bg_center_two,"网络测速",R.mipmap.bg_bottom_two))
        //立即优化
        imageUrls.add(HHDBJDNC(3, "立即优化",R.mipmap.bg_center_three,"手机优化",R.mipmap.bg_bottom_three))
        //定时清理
        imageUrls.add(HHDBJDNC(4, "定时清理",R.mipmap.bg_center_four,"定时清理",R.mipmap.bg_bottom_four))
    }
    override fun initView() {
        val rl_main_top = requireView().findViewById<LinearLayout>(R.id.rl_main_top)
        HHDBJDPP.setPaddingSmart(requireActivity(), rl_main_top)
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so the LiveData below
        // lives as long as the fragment.
        val model = ViewModelProviders.of(this).get(HHDBJDRR::class.java)

        model.batteryConnectEventMutableLiveData.observe(this, Observer<HHDBJDNB> { event ->
            if (isConnected != event.isConnected) {
                this.isConnected = event.isConnected
                if (event.isConnected) {
                    // The flag flips on each connect, starting from false, so the first connect
                    // only sets it and the second one increments the counter. The counter
                    // therefore rises on every second connect: the 2nd, 4th, and so on.
                    if (isFirstCharg) {
                        isFirstCharg = false
                        val openPower = HHDBJDQL.getInt("open_power_charging_count")
                        HHDBJDQL.set("open_power_charging_count", openPower + 1)
                    } else {
                        isFirstCharg = true
                    }
                }
            }
        })

        homeBanner = requireView().findViewById<Banner<HHDBJDNC, HHDBJDRN>>(R.id.banner_wifi_center)
        // With swiping turned off, the top banner changes page only through the setCurrentItem
        // calls here and in the bottom banner's listener.
        homeBanner?.setUserInputEnabled(false)
        bannerImageAdapter = HHDBJDRN(imageUrls)
        bannerImageAdapter?.then = {
            when (it) {
                1 -> {
                    // Request code 1001 must match the 1001 case in onActivityResult, which opens
                    // the same screen after the permission result comes back.
                    checkPermisssion(requireActivity(), permissionExternal, 1, 1001,
                        then = {
                            loadInter(requireActivity()) {
                                // A junk size of zero or less shows a toast instead of opening the
                                // clean screen.
                                if (HHDBJDNH.getInstance().rubbish_size <= 0.0) {
                                    HHDBJDPY.showLong("暂无垃圾可清理")
                                } else {
                                    requireActivity().startActivity<HHDBJDLC>()
                                }
                            }
                            })
                }

                2 -> {
                    requireActivity().startActivity<HHDBJDLP>()
                }

                3 -> {
                    requireActivity().startActivity<HHDBJDLS>()
                }

                4 -> {
                    checkPermisssion(requireActivity(), permissionExternal, 1, 1004,
                        then = {
                            loadInter(requireActivity()) {
                                requireActivity().startActivity<HHDBJDLU>() }
                            })
                }
                5 -> {
                    checkPermisssion(requireActivity(),permissionExternal , 1, 1002,
                        then = {
                        loadInter(requireActivity()){requireActivity().startActivity<HHDBJDLF>()}})
                }
                6 -> {
                    checkPermisssion(requireActivity(), permissionExternal, 1, 1003,
                        then = {
                            loadInter(requireActivity()){requireActivity().startActivity<HHDBJDLE>()}})
                }
            }
        }
        homeBanner?.setBannerRound(5F)
        homeBanner?.setIndicator(CircleIndicator(requireActivity()))
        homeBanner?.setAdapter(this.bannerImageAdapter)
        homeBanner?.setCurrentItem(3)
        // Both sides are in seconds: milliseconds are divided by 1000 before the stored
        // DEEPCLEANTIME is subtracted. If the last deep clean was under 600 seconds (ten minutes)
        // ago, the adapter is put in scanning state 2.
        if (System.currentTimeMillis() / 1000 - HHDBJDQL.getLong(DEEPCLEANTIME) < 600) {
            this.bannerImageAdapter?.setScanningState(2)
        }
        val banner = requireView().findViewById<HHDBJDKX>(R.id.banner_wifi_bottom)
        banner.initBanner(imageUrls, true)
            .addPageMargin(0, 120)
            .addPointBottom(7)
            .addRoundCorners(20)
            .finishConfig()
            .addSelectedBannerListener {
                // The top banner is moved to the bottom carousel's selected index plus one. For
                // example, selection 0 sets top item 1.
                homeBanner?.setCurrentItem(it+1)

            }
        val iv_setting =   requireView().findViewById<ImageView>(R.id.iv_setting)
        HHDBJDPM.doubleClick(iv_setting, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
            loadInter(requireActivity()){requireActivity().startActivity<HHDBJDLM>()}
            }
        })
        val ll_sjjs =   requireView().findViewById<TextView>(R.id.ll_sjjs)
        HHDBJDPM.doubleClick(ll_sjjs, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                //手机网络加速
                if(System.currentTimeMillis()-HHDBJDQL.getLong("speed_time")>1000*60*10){
                    loadInter(requireActivity()){requireActivity().startActivity<HHDBJDLH>()}
                }else{
                    HHDBJDPY.showLong("您的手机状态已经很好了待会再来加速吧")
                }
            }
        })
        val tv_dcxf =   requireView().findViewById<TextView>(R.id.tv_dcxf)
        HHDBJDPM.doubleClick(tv_dcxf, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()){requireActivity().startActivity<HHDBJDLO>()}
            }
        })

        //备案
        val ll_beian = requireView().findViewById<LinearLayout>(R.id.ll_beian)
        HHDBJDPM.doubleClick(ll_beian, object : HHDBJDPM.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()){
                HHDBJDPL.showWeb2(requireContext(), "https://beian.miit.gov.cn/#/Integrated/recordQuery","备案")
            }
            }
        })
    }
    /**
     * These property initializers run during construction, before the lifecycle calls initView, so
     * the observer always starts from false/false.
     */
    private var isConnected = false
    private var isFirstCharg = false
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each case starts its screen from the checkManagePermisssionOnActivitResult callback
     * directly, without going through loadInter or the junk-size check used on the click path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> checkManagePermisssionOnActivitResult {
                requireActivity().startActivity<HHDBJDLC>()
            }

            1002 -> checkManagePermisssionOnActivitResult {
                requireActivity().startActivity<HHDBJDLF>()
            }

            1003 -> checkManagePermisssionOnActivitResult {
                requireActivity().startActivity<HHDBJDLE>()
            }

            1004 -> checkManagePermisssionOnActivitResult {
                requireActivity().startActivity<HHDBJDLU>()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Called on every resume so the top banner's adapter updates its state after the user
        // returns from a feature screen.
        bannerImageAdapter?.seCurrentState()
        // Clears the isFirst1 preference, so the set call runs only on the first resume that finds
        // it true.
        if (HHDBJDQL.getBoolean("isFirst1")) {
            HHDBJDQL.set("isFirst1", false)
        }
    }

    val totalInternalMemorySize: Long
        /**
         * 得到机身内存总的大小
         */
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            // Block size and count are widened to Long before multiplying, because an Int product
            // would overflow above about 2 GB. For example, 1,000,000 blocks of 4096 bytes gives
            // 4,096,000,000 bytes.
            val blockSize = stat.blockSize.toLong()
            val totalBlocks = stat.blockCount.toLong()
            return totalBlocks * blockSize
        }

    val availableInternalMemorySize: Long
        /**
         * 得到机身可用内存
         */
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSize.toLong()
            // Uses availableBlocks rather than blockCount, so the result is the free space on the
            // data partition, computed the same way as the total above.
            val availableBlocks = stat.availableBlocks.toLong()
            return availableBlocks * blockSize
        }

}
