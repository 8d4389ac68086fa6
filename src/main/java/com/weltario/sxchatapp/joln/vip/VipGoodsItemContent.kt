/*
 * Draws SelectableItem for vGoods[ig] and passes ig on with onGoodChoose; the item count given to
 * items() must not exceed vGoods.size.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weltario.sxchatapp.bean.VipGood

internal fun vipGoodsItemContent(vGoods: List<VipGood>, onGoodChoose: (Int) -> Unit): @Composable LazyItemScope.(Int) -> Unit = { ig ->
    SelectableItem(vGoods[ig], onGoodChoose, ig)
}
