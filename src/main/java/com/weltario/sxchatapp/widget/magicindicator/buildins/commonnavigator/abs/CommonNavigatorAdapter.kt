package com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs

import android.content.Context

/**
 * Supplies the CommonNavigator with its tabs: how many, the title view of each and the
 * indicator under them.
 */
abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context?, index: Int): IPagerTitleView
    abstract fun getIndicator(context: Context): IPagerIndicator
}
