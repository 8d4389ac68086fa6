package com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.model

/**
 * Where a tab title sits in the navigator: its own edges and those of its text.
 */
data class PositionData(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val contentLeft: Int,
    val contentRight: Int
)
