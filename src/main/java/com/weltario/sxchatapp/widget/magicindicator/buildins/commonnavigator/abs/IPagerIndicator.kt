package com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs

import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * The mark under the tab titles of the CommonNavigator: it gets the pager's events and, after
 * each layout, where every title sits.
 */
interface IPagerIndicator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPageSelected(position: Int)
    fun onPageScrollStateChanged(state: Int)
    fun onPositionDataProvide(dataList: List<PositionData>)
}
