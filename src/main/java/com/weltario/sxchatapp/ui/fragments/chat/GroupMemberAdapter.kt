/*
 * Binds group members into a list. Ordinary members show an avatar and a nickname. Entries whose
 * nickName is "add" or "remove" act as action buttons that show an icon and no name. Avatar URLs
 * are built from a stored thumbnail base path and the member's userId.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.ItemGroupMemberListBinding
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.utils.ImageUtils
import java.io.File

class GroupMemberAdapter(data: List<MucRoomMember>) :
	BaseQuickAdapter<MucRoomMember, GroupMemberAdapter.ItemViewHolder>(data) {
	
	override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: MucRoomMember?) {
		if (item != null && item.nickName != "add"&& item.nickName != "remove") {
			// Set on every bind because a recycled holder may still carry CENTER_INSIDE from a
			// button item.
			holder.binding.ivMemberAvatar.scaleType = ImageView.ScaleType.CENTER_CROP

			// Avatar thumbnails are stored under <thumb head>/<userId % 10000>/<userId>.jpg
			val userId = item.userId
			val avatarThumbHead = SPUtils.getInstance().getString("avatarThumbHead")
			// A null userId falls back to bucket 0. For userId "123456" the bucket is 123456 %
			// 10000 = 3456, giving <head>/3456/123456.jpg.
			val bucket = Integer.parseInt(userId ?: "0") % 10000
			val avatarUrl = avatarThumbHead + File.separator + bucket + File.separator + (userId ?: "") + ".jpg"
			LogUtils.d("avatar==>$avatarUrl")
			ImageUtils.loadAvatar(context, userId ?: "", avatarUrl, holder.binding.ivMemberAvatar)
			
			holder.binding.tvMemberName.text = item.nickName
		}else{
			// 添加成员按钮  或 删除按钮
			if (item != null) {
				holder.binding.ivMemberAvatar.scaleType = ImageView.ScaleType.CENTER_INSIDE
				holder.binding.ivMemberAvatar.setImageResource(
					when(item.nickName){
						"add" -> {
							R.drawable.ic_member_add
						}
						else ->{
							// Only "remove" reaches this branch, since all other named items took
							// the first branch.
							R.drawable.ic_member_sub
						}
					}
				)
				// Cleared so a recycled holder shows no stale member name.
				holder.binding.tvMemberName.text = ""

			}
		}
		
		
	}
	
	override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
		return ItemViewHolder(parent)
	}
	
	class ItemViewHolder(parent: ViewGroup, val binding: ItemGroupMemberListBinding = ItemGroupMemberListBinding.inflate(
		LayoutInflater.from(parent.context), parent, false)) :
		RecyclerView.ViewHolder(binding.root)
}
