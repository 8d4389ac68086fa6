/*
 * Feeds a RecyclerView with friends grouped by a sort letter, showing a letter header above the
 * first row of each group and, when enabled, a check box on every row. Header visibility pairs two
 * lookups: getSectionForPosition turns a row's letter into a character code, and
 * getPositionForSection scans for the first row with that code. Selection state is kept on each
 * Friend's isCheck field. setSelectItem writes that field and refreshes the row, and getSelectItem
 * reads it back across all items.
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
import com.weltario.sxchatapp.databinding.ItemContactListBinding
import com.weltario.sxchatapp.db.bean.Friend
import java.util.Locale

/**
 * 联系人适配器
 */
class ContactAdapter(data: List<BaseSortData<Friend>>, private val isShowCheck: Boolean = false) :
    BaseQuickAdapter<BaseSortData<Friend>, ContactAdapter.ItemViewHolder>(data), SectionIndexer {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: BaseSortData<Friend>?) {
        val section = getSectionForPosition(position)
        // A header shows only on the first row of its letter, so rows with the same letter must
        // sit together. With letters A, A, B, row 1 maps to code 65. The first row with code 65 is
        // row 0, so row 1 hides its header while rows 0 and 2 show theirs.
        holder.binding.tvIndex.isVisible = getPositionForSection(section) == position
        holder.binding.tvIndex.text = item?.firstLetter ?: ""
        holder.binding.ctContact.setLineShow(true)
        // Three fixed user ids get fixed display names. Any other id uses showName, or an empty
        // string when the row has no Friend.
        val name = when (item?.data?.userId) {
            "10000" -> "系统消息"
            "100005" -> "Mi团队"
            "1400" -> "文件助手"
            else -> item?.data?.showName ?: ""
        }
        holder.binding.ctContact.setContactName(name)

        // Group rows build the avatar from the whole Friend. Other rows load it by userId, which
        // falls back to an empty string.
        item?.data.run {
            // roomFlag 1 marks a group chat
            if (this?.roomFlag == 1) {
                holder.binding.ctContact.setGroupAvatar(this)
            } else
                holder.binding.ctContact.setContactAvatar(item?.data?.userId ?: "")
        }
        holder.binding.ctContact.setCheckButtonShow(isShowCheck)
        // The check state is applied only when the check button is shown.
        if (isShowCheck)
            holder.binding.ctContact.setSelectContact(item?.data?.isCheck ?: false)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }

    class ItemViewHolder(parent: ViewGroup, val binding: ItemContactListBinding =
        ItemContactListBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
            RecyclerView.ViewHolder(binding.root)

    /**
     * This is a linear scan that uppercases each row's letter with the default locale. It returns
     * the first row whose code equals section, or -1 when none does.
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

    override fun getSections(): Array<Any> {
        return arrayOf()
    }

    fun setSelectItem(position: Int, isCheck: Boolean) {
        // The Friend is changed in place, and set() puts the item back so the adapter rebinds that
        // row.
        val item = getItem(position)
        if (item != null) {
            item.data?.isCheck = isCheck
            set(position, item)
        }
    }

    /**
     * The result keeps list order and leaves out rows that have no Friend.
     */
    fun getSelectItem(): List<Friend> {
        val list = mutableListOf<Friend>()
        items?.filter {
            it.data?.isCheck == true
        }?.map {
            it.data
        }?.forEach {
            it?.let { it1 ->
                list.add(it1)
            }
        }
        return list
    }
}
