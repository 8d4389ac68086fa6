/*
 * A line under the selected tab that slides (and changes colour through colors) with the swipe.
 * In MODE_MATCH_EDGE it spans the whole title, in MODE_WRAP_CONTENT only its text.
 */
package com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.indicators

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * Shows no line until onPositionDataProvide has stored positions and an onPageScrolled has set
 * lineRect. The line occupies the bottom lineHeight pixels of this view.
 */
class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {

    var mode = MODE_MATCH_EDGE
    var roundRadius = 0f
    var colors: List<Int> = listOf()
    /**
     * 3 dp in pixels, for example 9 px at density 3.
     */
    private val lineHeight = 3 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineRect = RectF()
    private val evaluator = ArgbEvaluator()
    private var positions: List<PositionData> = listOf()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        // Out-of-range positions are clamped to the last title. On the last page `next` is
        // `current`, so the line stays put.
        val current = positions[position.coerceIn(0, positions.size - 1)]
        val next = positions[(position + 1).coerceIn(0, positions.size - 1)]
        val (l1, r1) = edges(current)
        val (l2, r2) = edges(next)
        // Both edges move linearly with the offset. For example, l1 100, l2 300 and offset 0.25
        // give a left edge of 150.
        lineRect.set(
            l1 + (l2 - l1) * positionOffset, height - lineHeight,
            r1 + (r2 - r1) * positionOffset, height.toFloat()
        )
        if (colors.isNotEmpty()) {
            // Colours cycle by position modulo the list size. With 2 colours, position 3 blends
            // colors[1] into colors[0]. With no colours the paint keeps its current colour.
            val c1 = colors[position.mod(colors.size)]
            val c2 = colors[(position + 1).mod(colors.size)]
            paint.color = evaluator.evaluate(positionOffset, c1, c2) as Int
        }
        invalidate()
    }

    private fun edges(data: PositionData): Pair<Float, Float> =
        if (mode == MODE_WRAP_CONTENT) data.contentLeft.toFloat() to data.contentRight.toFloat()
        else data.left.toFloat() to data.right.toFloat()

    /**
     * Selection needs nothing here; the line follows onPageScrolled alone.
     */
    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        // The positions are only stored; the line moves at the next onPageScrolled, which
        // CommonNavigator sends right after each layout.
        positions = dataList
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws whatever lineRect last held; before any scroll it is empty.
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint)
    }

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
    }
}
