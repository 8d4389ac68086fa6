/*
 * Shows group chats as rows under letter headers. Each row has the group's display name and a
 * group avatar built from its Friend record. Header visibility works the same way as in the
 * contact list: getSectionForPosition gives the character code of a row's letter, and
 * getPositionForSection finds the first row with that code. As a result, only the first row of
 * each letter shows its header.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.bean.BaseSortData
import com.weltario.sxchatapp.databinding.ItemGroupListBinding
import com.weltario.sxchatapp.db.bean.Friend
import java.util.Locale

/**
 * 群聊列表适配器
 */
class GroupListAdapter(data: List<BaseSortData<Friend>>) : BaseQuickAdapter<BaseSortData<Friend>, GroupListAdapter.ItemViewHolder>(data), SectionIndexer {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: BaseSortData<Friend>?) {
        val section = getSectionForPosition(position)
        // This assumes rows with the same letter are next to each other, as in a list sorted by
        // letter.
        holder.binding.tvIndex.isVisible = getPositionForSection(section) == position
        holder.binding.tvIndex.text = item?.firstLetter ?: ""
        holder.binding.ctGroup.setLineShow(true)

        holder.binding.ctGroup.setContactName(item?.data?.showName ?: "")
        // The avatar is set only when the row carries a Friend.
        item?.data?.let { holder.binding.ctGroup.setGroupAvatar(it) }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }

    class ItemViewHolder(parent: ViewGroup, val binding: ItemGroupListBinding =
        ItemGroupListBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * This returns the first row whose uppercased letter code equals section, or -1 if there is
     * none.
     */
    override fun getPositionForSection(section: Int): Int {
        for (i in 0 until itemCount) {
            val sortStr = items[i].firstLetter ?: ""
            val firstChar = sortStr.uppercase(Locale.getDefault())[0]
            if (firstChar.code == section) {
                return i
            }
        }
        return -1
    }

    override fun getSectionForPosition(position: Int): Int {
        return (items[position].firstLetter ?: "").toCharArray()[0].code
    }

    /**
     * No section labels are returned, so indexing relies only on the two position mappings.
     */
    override fun getSections(): Array<Any> {
        return arrayOf()
    }
}
