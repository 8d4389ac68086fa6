/*
 * The list of report reasons; each row shows one reason.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.databinding.ItemReportBinding

class ReportAdapter(data: MutableList<String>) : BaseQuickAdapter<String, ReportAdapter.ItemViewHolder>(data) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: String?) {
        // A null reason clears the text rather than leaving a recycled row's old reason.
        holder.binding.tv.text = item
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = ItemViewHolder(parent)

    /**
     * The default argument inflates the binding from the parent's context without attaching it,
     * since RecyclerView adds the row itself.
     */
    class ItemViewHolder(
        parent: ViewGroup,
        val binding: ItemReportBinding = ItemReportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)
}
