/*
 * Wraps MemberPrivilegeCard as a single lazy-list item built from uiState.vipEquity.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun vipMemberPrivilegeItem(uiState: VipCenterUiSate): @Composable LazyItemScope.() -> Unit = {
    MemberPrivilegeCard(uiState.vipEquity)
}
