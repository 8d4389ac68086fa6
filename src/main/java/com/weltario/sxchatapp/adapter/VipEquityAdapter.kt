/*
 * Shows each string in tv_content, with a null entry shown as empty text.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R

class VipEquityAdapter(data: MutableList<String>,var type:Int = 0) : BaseQuickAdapter<String, QuickViewHolder>(data) {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
            holder.setText(R.id.tv_content, item ?: "")
    }

    /**
     * A type of 0 picks item_vip_equity and any other value picks item_vip_equity_vip; type is
     * read only when a holder is created, so later changes affect new holders only.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(
            if (type == 0) {
                R.layout.item_vip_equity
            } else {
                R.layout.item_vip_equity_vip
            }, parent)
}
