/*
 * Lists group members sorted by first letter, with an index header, optional checkboxes and a role
 * label. Sections are the character codes of firstLetter. getSectionForPosition reads a row's
 * code, and getPositionForSection finds the first row with that code; together they decide where
 * headers show. Selection lives in each member's isCheck: setSelectItem writes it and
 * getSelectItem collects the checked members.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.bean.BaseSortData
import com.weltario.sxchatapp.databinding.ItemRoomMemberBinding
import com.weltario.sxchatapp.im.entity.MucRoomMember

import java.util.Locale

class RoomMemberAdapter(data:List<BaseSortData<MucRoomMember>>, private val isShowCheck:Boolean = false ) : BaseQuickAdapter<BaseSortData<MucRoomMember>,RoomMemberAdapter.ItemViewHolder>(data),
        SectionIndexer {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: BaseSortData<MucRoomMember>?) {

        // The section is the first letter's code, for example 'B' gives 66.
        val section = getSectionForPosition(position)
        //如果当前位置等于该分类首字母的位置,则认为是第一次出现
        holder.binding.tvIndex.visibility =
            if (getPositionForSection(section) == position) View.VISIBLE else View.GONE
        holder.binding.tvIndex.text = item?.firstLetter ?:""
        holder.binding.ctContact.setLineShow(true)
        val data = item?.data
        val role = data?.role
        holder.binding.ctContact.setContactName(data?.nickName?:"")
        holder.binding.ctContact.setContactAvatar(data?.userId?:"")
        // isShowCheck fixes checkbox visibility for the whole adapter, and the checked state is
        // applied only when boxes show.
        holder.binding.ctContact.setCheckButtonShow(isShowCheck)
        if (isShowCheck) {
            holder.binding.ctContact.setSelectContact(data?.isCheck ?: false)
        }
        // Role 1 is labelled group owner and 2 admin. Any other role, including null, clears the
        // label so recycled rows do not keep an old one.
        when (role) {
            1 -> {
                holder.binding.ctContact.setRole("群主")
            }

            2 -> {
                holder.binding.ctContact.setRole("管理员")
            }

            else -> {
                holder.binding.ctContact.setRole("")
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {

        return ItemViewHolder(parent)
    }

    override fun getPositionForSection(section: Int): Int {
        // The first match counts as the start of a group, so the list must be grouped by letter.
        for (i in 0 until itemCount) {
            val sortStr: String = items[i].firstLetter ?: ""
            val firstChar = sortStr.uppercase(Locale.getDefault())[0]
            if (firstChar.code == section) {
                return i
            }
        }
        // Returns -1 when no row has that letter.
        return -1
    }

    override fun getSectionForPosition(position: Int): Int {
        return (items[position].firstLetter ?: "").toCharArray()[0].code
    }

    override fun getSections(): Array<out Any> {
        return arrayOf()
    }

    fun setSelectItem(position: Int,isCheck:Boolean){
        getItem(position)?.run {
            // Changes the member in place, then set replaces the item at that position so that row
            // is redrawn.
            this.data?.isCheck = isCheck
            set(position,this)
        }
    }

    fun getSelectItem():List<MucRoomMember>{
        val l = mutableListOf<MucRoomMember>()
        // Keeps members whose isCheck is true. The map only adds each non-null member to l, in
        // list order.
        items?.filter {
            val b = it.data?.isCheck ?: false
            b
        }?.map {
            it.data?.also {
                l.add(it)
            }
        }
        return l
    }



    class ItemViewHolder(parent: ViewGroup,val binding: ItemRoomMemberBinding = ItemRoomMemberBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root) {

    }



}
