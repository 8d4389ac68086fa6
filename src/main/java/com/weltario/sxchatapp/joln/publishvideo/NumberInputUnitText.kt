/*
 * Shows a unit string as medium-weight, 15sp grey text with 4dp of padding at its end.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun NumberInputUnitText(unit: String) {
    // The grey is a fixed colour rather than a theme colour, so it stays the same under any theme.
    Text(
        text = unit,
        modifier = Modifier.padding(end = 4.dp),
        color = Color(0xFF8E8E93),
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
    )
}
