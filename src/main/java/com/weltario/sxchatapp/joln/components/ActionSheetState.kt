/*
 * Public contract for opening a sheet with options and a callback, then closing it.
 */
package com.weltario.sxchatapp.joln.components

/** 公开状态接口 */
interface ActionSheetState {

    val visible: Boolean

    fun show(
        options: List<ActionSheetItem>,
        title: String? = null,
        onChange: (index: Int) -> Unit,
    )

    fun hide()
}
