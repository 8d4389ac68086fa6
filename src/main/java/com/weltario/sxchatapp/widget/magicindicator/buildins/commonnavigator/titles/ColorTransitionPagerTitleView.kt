/*
 * A tab title whose text colour moves between normalColor and selectedColor as its page is
 * swiped in or out, and settles on one of them when the page is selected or left.
 */
package com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.titles

import android.animation.ArgbEvaluator
import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

open class ColorTransitionPagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {

    var normalColor = 0
    var selectedColor = 0
    private val evaluator = ArgbEvaluator()

    init {
        gravity = Gravity.CENTER
        isSingleLine = true
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(evaluator.evaluate(leavePercent, selectedColor, normalColor) as Int)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(evaluator.evaluate(enterPercent, normalColor, selectedColor) as Int)
    }
}
