package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weltario.sxchatapp.R

/**
 * Index i must be valid for lines. A blank parsed title shows a default label, and the subtitle is
 * passed through unchanged.
 */
internal fun memberPrivilegeItemContent(lines: List<String>, fallbacks: List<Int>): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val line = lines[i]
    val (titleParsed, subParsed) = parseVipCompareLineForGrid(line)
    val title = titleParsed.ifBlank { "特权" }
    val sub = subParsed
    // Falls back to the default privilege icon when no icon exists for this index.
    val icon = fallbacks.getOrElse(i) { R.mipmap.ic_privilege1 }
    PrivilegeGridItem(
        title,
        sub,
        null,
        icon,
    )
}
