/*
 * The rows of the profile editor: a label, the current value and, where the row can be edited,
 * its arrow icon (res -1 shows none).
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.bean.BaseItem
import com.weltario.sxchatapp.databinding.ItemEditBinding

class MineEditAdapter : BaseQuickAdapter<BaseItem, MineEditAdapter.ItemViewHolder>() {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: BaseItem?) {
        holder.binding.tvName.text = item?.name
        holder.binding.tvContent.text = item?.content
        val res = item?.res ?: -1
        holder.binding.tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (res > 0) res else 0, 0)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = ItemViewHolder(parent)

    class ItemViewHolder(
        parent: ViewGroup,
        val binding: ItemEditBinding = ItemEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)
}
