package com.weltario.sxchatapp.widget.keyboard

/**
 * Panel 接口的父接口
 *在自定义的面板View中，需要实现该接口，以实现复位以及面板高度的获取功能
 */
interface IPanel {
    /**
     * 复位
     */
    fun reset()

    /**
     * 面板高度
     */
    val panelHeight: Int
}
