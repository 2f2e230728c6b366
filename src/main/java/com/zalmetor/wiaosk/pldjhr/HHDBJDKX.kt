/*
 * Builds a paged carousel in code: a ViewPager2 filling the frame and a row of dots pinned
 * bottom-centre. Configuration is a chain. initBanner stores the items and the title flag, the add
 * methods set side padding, dot margin and corner radius, and finishConfig then creates the
 * adapter and one dot per item, null items included, so initBanner must come first. Each page
 * change recolours the dots and passes the position to the listener, which is read at that moment
 * and so may be set before or after finishConfig.
 */
package com.zalmetor.wiaosk.pldjhr

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorvaren.qpalskf.HHDBJDNC
import com.xy.clear.spray.R

/**
 * Bottom banner of the home screen: one page per card (its bottom image and title), the
 * neighbours showing at the sides, dots under it. The selected listener gets the page's position.
 */
class HHDBJDKX @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val pager = ViewPager2(context)
    private val points = LinearLayout(context)
    private var items: List<HHDBJDNC?> = emptyList()
    private var showTitle = true
    private var corners = 0f
    private var listener: ((Int) -> Unit)? = null

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        points.orientation = LinearLayout.HORIZONTAL
        addView(points, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    /**
     * Only stores the values; nothing is shown until finishConfig builds the adapter and dots from
     * them.
     */
    fun initBanner(items: List<HHDBJDNC?>, showTitle: Boolean): HHDBJDKX {
        this.items = items
        this.showTitle = showTitle
        return this
    }

    /** Pads both sides by [sideWidth] + [pageMargin] px, so the neighbouring pages show at the edges. */
    fun addPageMargin(sideWidth: Int, pageMargin: Int): HHDBJDKX {
        // Relies on ViewPager2 keeping its internal RecyclerView as child 0; the cast throws if
        // the pager holds anything else there.
        val recycler = pager.getChildAt(0) as RecyclerView
        val padding = sideWidth + pageMargin
        // For example, sideWidth 20 and pageMargin 10 pad 30 px on each side, so a page is 60 px
        // narrower than the banner. The padding is then shown by the neighbouring pages.
        recycler.setPadding(padding, 0, padding, 0)
        recycler.clipToPadding = false
        // Keeps one page on each side laid out, so the neighbours are drawn in the padding and not
        // left blank.
        pager.offscreenPageLimit = 1
        return this
    }

    /** The dots' distance from the bottom, in dp. */
    fun addPointBottom(bottomDp: Int): HHDBJDKX {
        (points.layoutParams as LayoutParams).bottomMargin = (bottomDp * density).toInt()
        return this
    }

    /** Rounded page corners, in dp. */
    fun addRoundCorners(radiusDp: Int): HHDBJDKX {
        // Stored in px and only read when a page's outline is computed, so it must be set before
        // pages are laid out; 0 gives square corners.
        corners = radiusDp * density
        return this
    }

    fun finishConfig(): HHDBJDKX {
        pager.adapter = PageAdapter()
        points.removeAllViews()
        // One 6 dp dot per entry, spaced by half a dot on each side; the dots start uncoloured
        // until markPoint gives them a background.
        items.forEach { _ ->
            val dot = View(context)
            val size = (6 * density).toInt()
            val lp = LinearLayout.LayoutParams(size, size)
            lp.setMargins(size / 2, 0, size / 2, 0)
            points.addView(dot, lp)
        }
        // Each change of page recolours the dots first, then reports the position to the listener
        // if one is set.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                markPoint(position)
                listener?.invoke(position)
            }
        })
        // Colours the dots for the starting page straight away, so they show before any page
        // change.
        markPoint(pager.currentItem)
        return this
    }

    fun addSelectedBannerListener(listener: (Int) -> Unit): HHDBJDKX {
        this.listener = listener
        return this
    }

    /**
     * Gives every dot a new oval drawable, blue for the selected index and grey for the rest; a
     * position past the last dot leaves all of them grey.
     */
    private fun markPoint(position: Int) {
        for (i in 0 until points.childCount) {
            points.getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) Color.parseColor("#2F6BFF") else Color.parseColor("#C8CEDA"))
            }
        }
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.banner_bottom_item, parent, false)
            view.clipToOutline = true
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, corners)
                }
            }
            return PageHolder(view)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val item = items[position]
            // A null item or null image skips setImageResource, while the title is always
            // assigned, a null value clearing it.
            item?.imageBottomRes?.let { holder.image.setImageResource(it) }
            holder.title.text = item?.imageBottomTitle
            holder.title.visibility = if (showTitle) View.VISIBLE else View.GONE
            // Tapping a page, such as a neighbour showing at the side, makes it the current page,
            // which fires the selection callback with that position.
            holder.itemView.setOnClickListener { pager.currentItem = position }
        }

        override fun getItemCount(): Int = items.size
    }

    private class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_bottom_image)
        val title: TextView = view.findViewById(R.id.tv_bottom_title)
    }
}
