/*
 * The tab strip of a MagicIndicator: lays out the adapter's titles side by side, sharing the
 * width, with the adapter's indicator under them, and moves both as the pager is swiped.
 */
package com.weltario.sxchatapp.widget.magicindicator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.weltario.sxchatapp.databinding.UiPagerNavLayoutBinding
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * Page events reach it only through the forwarding methods below. Until an adapter is set there
 * are no titles and no indicator, so every forwarded call does nothing.
 */
class CommonNavigator(context: Context) : FrameLayout(context) {

    /**
     * Every assignment rebuilds all child views, so old title views are dropped. Assigning null
     * leaves the navigator empty.
     */
    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            build()
        }

    private var mBinding: UiPagerNavLayoutBinding? = null
    private val titles = mutableListOf<IPagerTitleView>()
    private var indicator: IPagerIndicator? = null
    private var selectedIndex = 0

    private fun build() {
        // The old views and state are cleared before the null check, so a null adapter still
        // empties the navigator.
        removeAllViews()
        titles.clear()
        indicator = null
        val adapter = adapter ?: return
        // Inflating with attachToRoot true adds the layout as a child of this FrameLayout;
        // removeAllViews above keeps it the only one.
        val binding = UiPagerNavLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        mBinding = binding
        binding.commNavScrollView.isFillViewport = true
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i)
            titles.add(title)
            // Width 0 with weight 1 shares the container equally. For example, three titles in 300
            // px get 100 px each.
            binding.commNavTitleContainer.addView(
                title as View, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            )
        }
        adapter.getIndicator(context).let {
            indicator = it
            binding.commNavIndicatorContainer.addView(
                it as View, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            )
        }
        // Keeps the selection across rebuilds, clamped to the new count: index 4 with 3 titles
        // becomes 2. With no titles, coerceAtMost(-1) then coerceAtLeast(0) gives 0, and
        // selectTitles only stores it.
        selectTitles(selectedIndex.coerceAtMost(titles.size - 1).coerceAtLeast(0))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Title edges are only known after layout, so positions are recomputed on every layout. A
        // TextView's content span is its measured text width centred in the view: left 100, width
        // 120 and text 60 give contentLeft 130 and contentRight 190. Other views use their full
        // width.
        val positions = titles.map {
            val v = it as View
            val textWidth = (v as? TextView)?.let { tv -> tv.paint.measureText(tv.text.toString()).toInt() } ?: v.width
            val contentLeft = v.left + (v.width - textWidth) / 2
            PositionData(v.left, v.top, v.right, v.bottom, contentLeft, contentLeft + textWidth)
        }
        indicator?.onPositionDataProvide(positions)
        // Re-places the indicator under the selected title with zero offset, since a layout can
        // come without any scroll event.
        indicator?.onPageScrolled(selectedIndex, 0f, 0)
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Title colours blend only while the offset is positive and a next title exists.
        // leftToRight is always passed as true.
        if (positionOffset > 0f && position + 1 < titles.size) {
            titles[position].onLeave(position, titles.size, positionOffset, true)
            titles[position + 1].onEnter(position + 1, titles.size, positionOffset, true)
        }
    }

    fun onPageSelected(position: Int) {
        selectTitles(position)
        indicator?.onPageSelected(position)
        (titles.getOrNull(position) as? View)?.let {
            // Aims to centre the selected title. For example, navigator width 400 and a title at
            // left 500, width 100 give a target of 350.
            mBinding?.commNavScrollView?.smoothScrollTo(it.left - (width - it.width) / 2, 0)
        }
    }

    fun onPageScrollStateChanged(state: Int) {
        indicator?.onPageScrollStateChanged(state)
    }

    /**
     * Stores the index that onLayout and the next rebuild use. Every title gets a call, so only
     * the title at `position` is told it is selected.
     */
    private fun selectTitles(position: Int) {
        selectedIndex = position
        titles.forEachIndexed { i, title ->
            if (i == position) title.onSelected(i, titles.size) else title.onDeselected(i, titles.size)
        }
    }
}
