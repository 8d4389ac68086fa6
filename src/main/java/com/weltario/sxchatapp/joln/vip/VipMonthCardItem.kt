/*
 * Wraps MonthVipCard as a single lazy-list item, passing uiState.user, then the gift, month-card
 * recharge and gift-record callbacks in that order.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun vipMonthCardItem(
    uiState: VipCenterUiSate,
    giftVip: () -> Unit,
    onMonthCardRecharge: () -> Unit,
    goGiftRecord: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MonthVipCard(uiState.user, giftVip, onMonthCardRecharge, goGiftRecord)
}
