package com.weltario.sxchatapp.widget.keyboard

/**
 * Told by the input panel which panel the user has switched to, so the keyboard and the panels
 * below can follow.
 */
fun interface OnInputPanelStateChangedListener {
    fun onPanelChanged(panelType: PanelType)
}
