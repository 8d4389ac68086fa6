/*
 * Keeps sheet content and visibility in Compose state, so readers recompose when show or hide
 * changes them.
 */
package com.weltario.sxchatapp.joln.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ActionSheetStateImpl : ActionSheetState {

    var props by mutableStateOf<ActionSheetProps?>(null)
        private set

    override var visible by mutableStateOf(false)

    override fun show(
        options: List<ActionSheetItem>,
        title: String?,
        onChange: (index: Int) -> Unit,
    ) {
        props   = ActionSheetProps(options, title, onChange)
        visible = true
    }

    override fun hide() {
        // Only visibility is cleared; props keep the last options until the next show replaces
        // them.
        visible = false
    }
}
