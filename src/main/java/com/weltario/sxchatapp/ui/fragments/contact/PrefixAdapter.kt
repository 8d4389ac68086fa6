/*
 * Shows each Prefix as a list row with its dialing code, prefixed by a plus sign, next to its
 * country name. BaseQuickAdapter creates the holders and calls onBindViewHolder to fill them as
 * rows scroll into view.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.databinding.ItemPrefixBinding
import com.weltario.sxchatapp.db.bean.Prefix

class PrefixAdapter(
    data: List<Prefix>,
    private val isShowCheck :Boolean = false,
) : BaseQuickAdapter<Prefix, PrefixAdapter.ItemViewHolder>(data) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: Prefix?) {
        holder.binding.tvPrefix.text="+${item?.prefix}"
        holder.binding.tvTitleFnidName.text=item?.country
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }
    /**
     * The binding is inflated from the parent's context with attachToRoot false, because
     * RecyclerView attaches the item root itself. The holder keeps that binding so bind calls
     * never look views up again.
     */
    class ItemViewHolder(parent: ViewGroup, val binding: ItemPrefixBinding =  ItemPrefixBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
}
