/*
 * Wraps VipGoodsInfo as a single lazy-list item, feeding it uiState.goods and the goodChoose
 * callback.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun vipGoodsSection(uiState: VipCenterUiSate, goodChoose: (Int) -> Unit): @Composable LazyItemScope.() -> Unit = {
    VipGoodsInfo(uiState.goods, goodChoose)
}
