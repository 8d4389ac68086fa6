/*
 * Wraps VipPrivilegeCompareCard as a single lazy-list item, drawing from uiState.vipEquity, the
 * same data the member privilege card reads.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun vipPrivilegeCompareItem(uiState: VipCenterUiSate): @Composable LazyItemScope.() -> Unit = {
    VipPrivilegeCompareCard(uiState.vipEquity)
}
