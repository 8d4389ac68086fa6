/*
 * Shows group room members as rows of avatar, nickname and tag label. onCreateViewHolder inflates
 * each row through ItemViewHolder, and onBindViewHolder builds a thumbnail path from the base
 * stored under "avatarThumbHead" and the member's userId, then loads the avatar and sets the name.
 */
package com.weltario.sxchatapp.ui.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.databinding.ItemManagerListBinding
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.utils.ImageUtils

import java.io.File

/**
 * mIsBaned is fixed at construction; when true, it hides the tag label on every row.
 */
class ManagerAdapter(data: List<MucRoomMember>,private val mIsBaned:Boolean=false): BaseQuickAdapter<MucRoomMember, ManagerAdapter.ItemViewHolder>(data){
    class ItemViewHolder(parent: ViewGroup, val binding: ItemManagerListBinding = ItemManagerListBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: MucRoomMember?) {
        /**
         * For userId "123456" the path becomes base/3456/123456.jpg, while a null item or null
         * userId falls back to bucket 0 and the file name ".jpg".
         */
        val userId = item?.userId
        // Thumbnails are bucketed by userId modulo 10000
        val avatarUrl = SPUtils.getInstance().getString("avatarThumbHead") + File.separator +
                (userId?.toIntOrNull() ?: 0) % 10000 + File.separator + (userId ?: "") + ".jpg"
        LogUtils.d("avatar==>$avatarUrl")
        ImageUtils.loadAvatar(context, userId ?: "", avatarUrl, holder.binding.ivManagerAvatar)
        holder.binding.tvManagerName.text = item?.nickName
        holder.binding.tvTag.visibility = if(mIsBaned)View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }
}
