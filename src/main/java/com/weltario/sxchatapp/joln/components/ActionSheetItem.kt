/*
 * Holds one action sheet entry: a required label plus optional description, color, value and
 * composable icon.
 */
package com.weltario.sxchatapp.joln.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class ActionSheetItem(
    val label: String,
    val description: String? = null,
    val color: Color? = null,
    val disabled: Boolean = false,
    val value: Any? = null,
    val icon: (@Composable () -> Unit)? = null,
)
