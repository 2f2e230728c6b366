/*
 * Binds the home-screen banner carousel. Each HHDBJDNC item supplies a view type from 1 to 6, and
 * onBindView restyles one shared layout for that type by setting the background, the visibility,
 * the texts and the text size and colour of the views cached in BannerViewHolder. scanningState is
 * changed through setScanningState and decides what type 1 shows. The type 3 score is kept in
 * HHDBJDQL between binds. Button taps go to the then callback together with the holder's view
 * type.
 */
package com.zalmetor.wiaosk.pldjhr

import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardavia.weuay.HHDBJDQL
import com.dorvaren.qpalskf.HHDBJDNC
import com.veidua.qqaosk.HHDBJDNH
import com.xy.clear.spray.R
import com.youth.banner.adapter.BannerAdapter
import com.zalmetor.wiaosk.HHDBJDKT

import kotlin.random.Random

import org.jetbrains.anko.setTextColorResource

/**
 * 首页banner
 */
class HHDBJDRN(imageUrls: List<HHDBJDNC>) :
    BannerAdapter<HHDBJDNC, HHDBJDRN.BannerViewHolder>(imageUrls) {
    //当前的扫描状态；1:建议清理，其他：完成
    private var scanningState = 1
    /**
    按钮点击时的回调，参数为当前的viewType
     */
    var then: ((viewType: Int) -> Unit)? = null
    /**
     * Every view type inflates the same banner_image_lottie layout with attachToRoot false, so all
     * per-type differences come from onBindView.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(
                R.layout.banner_image_lottie,
            parent,
                false
        )
        return BannerViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // getRealData maps the banner's looped adapter position back to the underlying list item,
        // so the view type follows the item's own viewType rather than the raw position.
        return getRealData(position).viewType
    }

    override fun onBindView(
            holder: BannerViewHolder,
            data: HHDBJDNC,
            position: Int,
            size: Int
    ) {
        // Holders are recycled across types. A branch that sets only some views leaves the others
        // as an earlier bind set them, so changing one branch can change what recycled banners
        // show. Types outside 1 to 6 match no branch, so that holder keeps its previous styling.
        when (holder.itemViewType) {
        //一键清理
            1 -> {
                    holder.homeBannerAll.setBackgroundResource(R.mipmap.bg_center_two)
                    holder.homeBannerParameter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30F)
                    holder.homeBannerParameter.setTextColorResource(R.color.color_FFFFFF)
                    holder.homeBannerParameterAll.visibility = View.VISIBLE
                    holder.unitSpeed.visibility = View.VISIBLE
                    holder.unitSpeed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    holder.unitSpeed.setTextColorResource(R.color.color_FFFFFF)
                    holder.unitGb.visibility = View.VISIBLE
                    holder.unitFen.visibility = View.GONE
                    holder.tip.visibility = View.GONE
                    // scanningState starts at 1, so the pending rubbish size is shown until
                    // setScanningState passes another value.
                    if (scanningState == 1) {
                        holder.homeBannerParameter.setText("${HHDBJDNH.getInstance().rubbish_size}")
                        holder.unitSpeed.text = "垃圾待清理"
                        holder.buttonTip.text = "立即清理"
                    } else {
                        // Any state other than 1 shows a fixed zero with the completed label.
                        holder.homeBannerParameter.setText("0.00")
                        holder.unitSpeed.text = "已完成"
                        holder.buttonTip.text = "立即清理"
                    }
            }
        //网络测速

            2 -> {
                holder.homeBannerAll.setBackgroundResource(R.mipmap.bg_center_one)
                holder.homeBannerParameterAll.visibility = View.GONE
                holder.unitSpeed.visibility = View.GONE
                holder.tip.visibility = View.GONE
                holder.buttonTip.text = "开始测速"
            }
        //手机优化

            3 -> {
                holder.homeBannerAll.setBackgroundResource(R.mipmap.bg_center_three)
                holder.homeBannerParameterAll.visibility = View.VISIBLE
                // 更新分数  否则没有过时间 复用之前的分数
                if (System.currentTimeMillis() - HHDBJDQL.getLong("clear_opt_time") > 10 * 60 * 1000) {
                    // 取新的随机分数
                    val score: Int = Random.nextInt(15) + 65
                    // The new score is stored so that later binds inside the same ten-minute
                    // window reuse it instead of drawing again. Random.nextInt(15) yields 0 to 14,
                    // so the score ranges from 65 to 79.
                    HHDBJDQL.set("clear_opt_score", score)
                    holder.homeBannerParameter.text = "$score"
                } else {
                    // The time since clear_opt_time is at most 600000 ms here, so the score saved
                    // earlier is shown.
                    holder.homeBannerParameter.text = "${HHDBJDQL.getInt("clear_opt_score")}"
                }
                // Type 1 sets this same view to 30 dip white, so every rebind must restore the 45
                // dip accent style.
                holder.homeBannerParameter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45F)
                holder.homeBannerParameter.setTextColorResource(R.color.colorAccent)

                // Type 3 switches the unit from the size unit (unitGb) to the score unit
                // (unitFen), the reverse of type 1.
                holder.tip.visibility = View.GONE
                holder.unitGb.visibility = View.GONE
                holder.unitFen.visibility = View.VISIBLE
                holder.unitFen.setTextColorResource(R.color.colorAccent)
                holder.unitSpeed.visibility = View.VISIBLE
                holder.unitSpeed.setTextColorResource(R.color.colorAccent)
                holder.unitSpeed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                holder.unitSpeed.text = "手机安全可继续优化"
                holder.buttonTip.text = "立即优化"
            }
        //定时清理

            4 -> {
                // Hides the parameter group and shows the tip line in its place.
                holder.homeBannerAll.setBackgroundResource(R.mipmap.bg_center_four)
                holder.homeBannerParameterAll.visibility = View.GONE
                holder.unitSpeed.visibility = View.GONE
                holder.tip.visibility = View.VISIBLE
                holder.tip.text = "定时清理，延长续航"
                holder.tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F)
                holder.buttonTip.text = "定时清理"
            }

            // The parameter group, unitSpeed and the tip are all hidden, so only the background
            // and the button text differ from the other types.
            5 -> {
                holder.homeBannerAll.setBackgroundResource(R.mipmap.bg_center_five)
                holder.homeBannerParameterAll.visibility = View.GONE
                holder.unitSpeed.visibility = View.GONE
                holder.tip.visibility = View.GONE
                holder.buttonTip.text = "立即清理"
            }

            // Like type 4, this shows the tip instead of the parameter group, but at 14 dip.
            6 -> {
                holder.homeBannerAll.setBackgroundResource(R.mipmap.bg_center_six)
                holder.homeBannerParameterAll.visibility = View.GONE
                holder.tip.visibility = View.VISIBLE
                holder.tip.text = "节省手机空间"
                holder.tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
                holder.unitSpeed.visibility = View.GONE
                holder.buttonTip.text = "立即清理"
            }

        }

        // 设置按钮的点击事件
        holder.buttonTip.setOnClickListener {
            // 获取当前的viewType
            val viewType = holder.itemViewType
            // 调用then函数，传入viewType作为参数
            then?.invoke(viewType)
        }
    }

    /**
     * Handler() binds to the calling thread's Looper. The post defers the refresh until after the
     * current message, and only adapter position 1 is rebound.
     */
    fun setScanningState(state: Int) {
        scanningState = state
        Handler().post {
            notifyItemChanged(1)
        }
    }

    /**
     * Posts a rebind of every item, which also redraws the type 3 score using its ten-minute rule.
     */
    fun seCurrentState() {
        Handler().post {
            notifyDataSetChanged()
        }
    }

    /**
     * Looks up each child view once per inflated layout, so onBindView only restyles views and
     * never searches for them.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        //整体布局
        var homeBannerAll: RelativeLayout =
                view.findViewById(R.id.ll_home_banner_all)
        /**
         * This group holds the parameter number and its units. Hiding it removes all of them at
         * once, whatever their own visibility.
         */
        var homeBannerParameterAll: LinearLayout =
                view.findViewById(R.id.rl_home_banner_parameter_all)
        //参数数值
        var homeBannerParameter: HHDBJDKT =
                view.findViewById(R.id.tv_home_banner_parameter)
        //单位
        var unitGb: TextView = view.findViewById(R.id.tv_unit_gb)
        /**
         * unitFen and unitGb are toggled in opposite directions by types 1 and 3.
         */
        var unitFen: TextView = view.findViewById(R.id.tv_unit_fen)
        var unitSpeed: TextView = view.findViewById(R.id.tv_unit_speed)
        //按钮
        var buttonTip: TextView = view.findViewById(R.id.tv_home_banner_button)
        //提示
        var tip: TextView = view.findViewById(R.id.tv_tip)
    }
}
