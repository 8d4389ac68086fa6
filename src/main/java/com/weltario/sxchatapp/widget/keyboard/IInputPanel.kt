package com.weltario.sxchatapp.widget.keyboard

/**
 * 定义输入面板接口
 */
interface IInputPanel : IPanel {
    /**
     * 设置面板输入状态变化监听器
     * @param listener 输入状态变化监听器
     */
    fun setOnInputStateChangedListener(listener: OnInputPanelStateChangedListener)

    /**
     * 设置布局动画处理监听器
     * @param listener 布局动画处理监听器
     */
    fun setOnLayoutAnimatorHandleListener(listener: (PanelType, PanelType, Float, Float) -> Unit)

    /**
     * 软键盘打开时的回调
     */
    fun onSoftKeyboardOpened()

    /**
     * 软键盘关闭时的回调
     */
    fun onSoftKeyboardClosed()
}
