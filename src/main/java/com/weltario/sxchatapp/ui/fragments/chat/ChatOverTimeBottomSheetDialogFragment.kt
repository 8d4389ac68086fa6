/*
 * Bottom sheet of the chat settings for how long messages live: lists the parent
 * ChatSettingFragment's expiry choices and applies the one tapped.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.DialogListBinding

/**
 * Shown as a child of ChatSettingFragment and reads its list and actions through parentFragment.
 */
class ChatOverTimeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogListBinding.inflate(inflater, container, false)
        // The cast throws if this sheet is shown from any fragment other than a
        // ChatSettingFragment, so it must be added through that fragment's child fragment manager.
        val settings = parentFragment as ChatSettingFragment
        binding.tvTitle.setText(R.string.str_message_auto_delete)
        binding.btnCancel.setOnClickListener { dismiss() }
        // The rows are the parent's overTimeList itself, shown in order, one text row per string.
        val adapter = object : BaseQuickAdapter<String, QuickViewHolder>(settings.overTimeList) {
            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
                QuickViewHolder(R.layout.item_dialog_list, parent)

            override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
                holder.setText(R.id.tv_item, item)
            }
        }
        binding.ryItem.layoutManager = LinearLayoutManager(requireContext())
        binding.ryItem.adapter = adapter
        // Debounced, so a quick double tap applies the choice only once.
        adapter.setOnDebouncedItemClick { a, _, position ->
            a.getItem(position)?.let { OverTimeSelectAction(settings).invoke(it) }
            // The sheet closes after any tap, even when no item is found at that position.
            dismiss()
        }
        return binding.root
    }

    companion object {
        const val TAG = "ChatOverTimeBottomSheetDialogFragment"
    }
}
