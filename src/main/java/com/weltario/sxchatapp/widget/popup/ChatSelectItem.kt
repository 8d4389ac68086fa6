/*
 * Holds a text item together with an integer res value.
 */
package com.weltario.sxchatapp.widget.popup

data class ChatSelectItem(val item: String, val res: Int)
