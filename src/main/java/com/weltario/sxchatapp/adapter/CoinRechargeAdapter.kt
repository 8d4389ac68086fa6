/*
 * Binds coin recharge options into list rows. Each row shows the coin count and a yuan price
 * prefixed with ¥ after passing through roundDci2. The row container is marked selected when the
 * item's isCheck flag is set.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.CoinRechargeBean
import com.weltario.sxchatapp.utils.roundDci2

class CoinRechargeAdapter(data: List<CoinRechargeBean>) : BaseQuickAdapter<CoinRechargeBean, QuickViewHolder>(data) {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CoinRechargeBean?) {
        item?.apply {

            holder.setText(R.id.tv1,"$count")
            holder.setText(R.id.tv2,"¥"+roundDci2(priceYuan))
            // Selection is read from the item on each bind, so a change to isCheck appears only
            // after that position is rebound.
            holder.getView<LinearLayout>(R.id.ll).isSelected = isCheck
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_coin_recharge,parent)
    }
}
