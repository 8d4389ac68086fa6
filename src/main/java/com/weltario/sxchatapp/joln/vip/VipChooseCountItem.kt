/*
 * Wraps ChooseCount as a lazy-list item showing uiState.chooseCount; uiState is captured when this
 * factory runs, so newer state needs a fresh call.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun vipChooseCountItem(chooseCount: (Int) -> Unit, uiState: VipCenterUiSate): @Composable LazyItemScope.() -> Unit = {
    ChooseCount(chooseCount, uiState.chooseCount)
}
