package com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs

/**
 * A tab title of the CommonNavigator. onSelected/onDeselected come when a page settles;
 * onEnter/onLeave come during a swipe with how far (0 to 1) the page has come in or gone out.
 */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
    fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)
    fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)
}
