/*
 * Bundles the entries, optional title and selection callback for one show call.
 */
package com.weltario.sxchatapp.joln.components

data class ActionSheetProps(
    val options: List<ActionSheetItem>,
    val title: String? = null,
    val onChange: (index: Int) -> Unit,
)
