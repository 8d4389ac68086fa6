/*
 * Lists VipGood entries as rows showing the name, price, description and a card-type label, with
 * the chosen entry marked through its container's selected state.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.VipGood

class VipGoodsAdapter(data: MutableList<VipGood>) : BaseQuickAdapter<VipGood, QuickViewHolder>(data) {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VipGood?) {
        item?.apply {
            // isSelect may be null, and only true marks the row selected, so null and false both
            // clear any state left on a recycled holder.
            holder.getView<ConstraintLayout>(R.id.cl).isSelected = isSelect == true
            holder.setText(R.id.tv_name, goodsName)
            // Concatenating with an empty string turns aPrice into its text form.
            holder.setText(R.id.tv_price, "" + aPrice)
            holder.setText(R.id.tv_a_price, describe)
            holder.setText(
                R.id.stv_time_type, when (timeType) {
                    0 -> "日卡"
                    1 -> "月卡"
                    2 -> "年卡"
                    else -> "月卡"
                }
            )
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_vip_good, parent)
}
