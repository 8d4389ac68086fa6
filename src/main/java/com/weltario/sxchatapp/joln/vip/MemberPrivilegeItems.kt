/*
 * Adds lines.size items to a lazy list, each keyed "privilege_<index>" and drawn by
 * memberPrivilegeItemContent using the same lines and fallbacks.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.lazy.LazyListScope

internal fun memberPrivilegeItems(lines: List<String>, fallbacks: List<Int>): LazyListScope.() -> Unit = {
    items(lines.size, key = memberPrivilegeKey, itemContent = memberPrivilegeItemContent(lines, fallbacks))
}
