/*
 * A pager indicator title that makes the selected tab look bold by drawing the glyph outlines with
 * a 0.6 stroke, and drops the stroke to zero when the tab is deselected. The parent's selection
 * handling runs first, and only then is the TextView's paint changed.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.graphics.Paint
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class BoldColorPageTitleView(context: Context) :
    ColorTransitionPagerTitleView(context) {

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth  = 0.6F
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth  = 0f

    }
}
