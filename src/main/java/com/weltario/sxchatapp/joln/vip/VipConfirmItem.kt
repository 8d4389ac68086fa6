/*
 * Returns a lazy-list item that draws Confirms, reading the checkbox state from
 * uiState.isAgreeCheck and passing the confirm, check-change and two agreement callbacks through.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun vipConfirmItem(
    confirm: () -> Unit,
    onCheckChange: (Boolean) -> Unit,
    uiState: VipCenterUiSate,
    goVipAgreement: () -> Unit,
    goPayAgreement: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    Confirms(confirm, onCheckChange, uiState.isAgreeCheck, goVipAgreement, goPayAgreement)
}
