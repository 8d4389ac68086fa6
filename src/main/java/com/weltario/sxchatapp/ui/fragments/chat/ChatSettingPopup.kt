/*
 * The more menu of the one-to-one chat settings, shown over the fragment's screen: the entries of itemList, then clear history and
 * the notification switch (worded by hasNotification). A tapped entry is handed to clickListener
 * as its action code (1 report, 2 add friend, 3 blacklist, 4 remark, 5 clear history, 6 remove
 * friend, 7 leave blacklist, 8 switch notifications) and the menu closes.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.DialogPoplistBinding
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.widget.popup.BaseAppPopUp
import com.weltario.sxchatapp.widget.popup.ChatSelectItem
import me.jessyan.autosize.utils.AutoSizeUtils

class ChatSettingPopup(
    fragment: Fragment,
    itemList: List<ChatSelectItem>,
    hasNotification: Boolean,
    ownerId: String,
    toUserId: String,
    private val clickListener: (Int) -> Unit,
) : BaseAppPopUp<DialogPoplistBinding>(fragment.requireContext()) {

    private val items = itemList + listOf(
        ChatSelectItem(toStringValue(R.string.str_clear_history), R.drawable.ic_popup_clear_single),
        if (hasNotification) ChatSelectItem(toStringValue(R.string.str_close_notification), R.drawable.ic_setting_notification_close)
        else ChatSelectItem(toStringValue(R.string.str_open_notification), R.drawable.ic_setting_notification)
    )

    override fun getViewBinding(): DialogPoplistBinding = DialogPoplistBinding.inflate(LayoutInflater.from(context))

    override fun setPopUpOptions() {
        super.setPopUpOptions()
        setWidth(AutoSizeUtils.dp2px(context, 150f))
        setPopupGravity(Gravity.TOP or Gravity.END)
    }

    init {
        val adapter = ItemAdapter(items)
        mBinding.ryItem.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        mBinding.ryItem.adapter = adapter
        adapter.setOnDebouncedItemClick { a, _, position ->
            a.getItem(position)?.let { actionCode(it) }?.let(clickListener)
            dismiss()
        }
    }

    class ItemAdapter(data: List<ChatSelectItem>) : BaseQuickAdapter<ChatSelectItem, QuickViewHolder>(data) {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            QuickViewHolder(R.layout.item_dialog_popup_list, parent)

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ChatSelectItem?) {
            holder.setText(R.id.tv_item, item?.item)
            holder.setImageResource(R.id.iv_item, item?.res ?: R.drawable.ic_popup_multi)
        }
    }

    companion object {
        /** The action code of a menu entry, found by its text; null for an entry of no action. */
        fun actionCode(item: ChatSelectItem): Int? = when (item.item) {
            toStringValue(R.string.str_report) -> 1
            toStringValue(R.string.str_friend_add) -> 2
            toStringValue(R.string.str_add_to_black_list) -> 3
            toStringValue(R.string.str_remark) -> 4
            toStringValue(R.string.str_clear_history) -> 5
            toStringValue(R.string.str_remove_friend) -> 6
            toStringValue(R.string.str_remove_from_black_list) -> 7
            toStringValue(R.string.str_close_notification), toStringValue(R.string.str_open_notification) -> 8
            else -> null
        }
    }
}
