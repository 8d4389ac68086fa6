/*
 * Shows each MyCode as a row with its quantity and a name built from the code's type plus a
 * time-unit label chosen by timeType.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.MyCode

class VipCodeAdapter(data: MutableList<MyCode>) : BaseQuickAdapter<MyCode, QuickViewHolder>(data) {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MyCode?) {
        item?.apply {
            holder.setText(R.id.tv_count, quantity.toString())
            // timeType values 0, 1 and 2 pick distinct labels, and any other value falls back to
            // the label used for 1.
            var time=when(timeType){
                0->"天"
                1->"月"
                2->"年"
                else ->"月"
            }
            holder.setText(R.id.tv_name,type.toString() + " " + time + "（个）")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_my_code, parent)
}
