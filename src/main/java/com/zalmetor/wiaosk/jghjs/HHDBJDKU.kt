/*
 * Draws a line chart straight onto the canvas from a list of ChartBean points, joining each point
 * to the one before it. Assigning a new list through mData's setter triggers a redraw, but
 * changing the list in place does not. Each point sits in the middle of an equal-width column, and
 * its height is its value as a share of the largest value.
 */
package com.zalmetor.wiaosk.jghjs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Line chart of mData: one point per entry, left to right, scaled to the largest value, with the
 * label above each point and the date under the axis.
 */
class HHDBJDKU @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var mData: MutableList<ChartBean> = mutableListOf()
        set(value) {
            field = value
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2F6BFF")
        strokeWidth = 2 * density
        style = Paint.Style.STROKE
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#2F6BFF") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 11 * density
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mData.isEmpty()) return
        val top = 24 * density
        val bottom = height - 24 * density
        // For example, 4 points over 400 px give 100 px columns centred at x = 50, 150, 250 and
        // 350.
        val step = width / mData.size.toFloat()
        // A largest value of zero or below falls back to 1.0, so the division below never divides
        // by zero.
        val max = mData.maxOf { it.value.toDouble() }.takeIf { it > 0 } ?: 1.0
        var lastX = 0f
        var lastY = 0f
        mData.forEachIndexed { i, bean ->
            val x = step * i + step / 2
            // Example with density 1 and height 300: top is 24 and bottom is 276, so value 5 of
            // max 10 gives y = 276 − 252 × 0.5 = 150.
            val y = (bottom - (bottom - top) * (bean.value.toDouble() / max)).toFloat()
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, linePaint)
            canvas.drawCircle(x, y, 3 * density, pointPaint)
            canvas.drawText(bean.label, x, y - 6 * density, textPaint)
            canvas.drawText(bean.date, x, height - 6 * density, textPaint)
            lastX = x
            lastY = y
        }
    }
}
