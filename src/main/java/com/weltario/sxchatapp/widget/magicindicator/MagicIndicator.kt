/*
 * Holds the CommonNavigator of a pager's tabs and passes the pager's page events on to it.
 */
package com.weltario.sxchatapp.widget.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MagicIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setNavigator is called; page events that arrive before that are dropped.
     */
    private var navigator: CommonNavigator? = null

    fun setNavigator(navigator: CommonNavigator) {
        // Passing the attached instance again keeps it in place rather than removing and re-adding
        // it.
        if (this.navigator === navigator) return
        // Removes any previous navigator, so at most one is ever a child.
        removeAllViews()
        this.navigator = navigator
        addView(navigator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }

    fun onPageScrollStateChanged(state: Int) {
        navigator?.onPageScrollStateChanged(state)
    }
}
