/*
 * Shows room members in a contact list grouped by letter, with a check box on each row, and tracks
 * which members are checked. Each row's section is the character code of its item's first letter.
 * A letter header is shown only on the first row of each section. The checked state lives in each
 * member's isCheck flag: setSelectItem writes it and getSelectItem reads it back. When isSingle is
 * set, checking one row clears all the others first.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.bean.BaseSortData
import com.weltario.sxchatapp.databinding.ItemContactListBinding
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.widget.ContactItemView
import java.util.Locale

class MembersAdapter(
    data: List<BaseSortData<MucRoomMember>>,
    private val isSingle: Boolean = true
) : BaseQuickAdapter<BaseSortData<MucRoomMember>, MembersAdapter.ItemViewHolder>(data), SectionIndexer {
    class ItemViewHolder(
        parent: ViewGroup,
        val binding: ItemContactListBinding = ItemContactListBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
    ) : RecyclerView.ViewHolder(
        binding.root
    )

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        item: BaseSortData<MucRoomMember>?
    ) {
        /**
         * Example: with letters A, A, B, position 1 has section 65, but the first row with section
         * 65 is row 0, so the header on row 1 is hidden.
         */
        val section = getSectionForPosition(position)
        holder.binding.tvIndex.visibility =
            if (getPositionForSection(section) == position) View.VISIBLE else View.GONE
        holder.binding.tvIndex.text = item?.firstLetter ?: ""
        holder.binding.ctContact.setLineShow(true)
        holder.binding.ctContact.setContactName(item?.data?.nickName ?: "")
        holder.binding.ctContact.setContactAvatar(item?.data?.userId ?: "")
        holder.binding.ctContact.setCheckButtonShow(true)
        holder.binding.ctContact.setSelectContact(item?.data?.isCheck ?: false)
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }


    /**
     * No section labels are given; the indexer works only through the two character-code lookups.
     */
    override fun getSections(): Array<Any> {
        return arrayOf()
    }


    /**
     * Scans from the start and returns the first row whose upper-cased first letter has this code,
     * or -1 when no row matches; each call takes time in proportion to the item count.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        for (index in 0 until itemCount) {
            val sortStr: String = items[index].firstLetter ?: ""
            val firstLetter = sortStr.uppercase(Locale.getDefault())[0]
            if (firstLetter.code == sectionIndex) {
                return index
            }
        }
        return -1
    }

    override fun getSectionForPosition(position: Int): Int {
        val sortStr: String = items[position].firstLetter ?: ""
        return sortStr.toCharArray()[0].code
    }

    fun setSelectItem(position: Int, isCheck: Boolean) {
        // In single-selection mode every other member is unchecked first
        if (isSingle) {
            val selectData = items
            if (selectData != null) {
                // Each row is written back through set so the adapter redraws it.
                for ((index, it) in selectData.withIndex()) {
                    it.data?.isCheck = false
                    set(index, it)
                }
            }
        }
        val item = getItem(position)
        item?.let {
            it.data?.isCheck = isCheck
            set(position, it)
        }
    }

    fun getSelectItem(): List<MucRoomMember> {
        val list: MutableList<MucRoomMember> = ArrayList()
        val selectData = items
        if (selectData != null) {
            // Members come out in list order; rows with no data are skipped.
            selectData.filter { it.data?.isCheck == true }.forEach { sortData ->
                sortData.data?.let { list.add(it) }
            }
        }
        return list
    }
}
