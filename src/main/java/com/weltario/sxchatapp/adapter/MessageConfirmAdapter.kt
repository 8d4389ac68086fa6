/*
 * Shows Friend rows in a RecyclerView through BaseQuickAdapter, using view binding for
 * item_instant_message. Each bind builds an avatar thumbnail path from the stored
 * "avatarThumbHead" prefix and the user id. It hands that path and the id to
 * ImageUtils.loadAvatar, then shows the remark name, or the nickname when the remark is null or
 * empty.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.databinding.ItemInstantMessageBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.utils.ImageUtils

import java.io.File

class MessageConfirmAdapter : BaseQuickAdapter<Friend, MessageConfirmAdapter.VH>() {

    class VH(parent: ViewGroup,val binding: ItemInstantMessageBinding = ItemInstantMessageBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root) {

    }
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: Friend?) {
        val userId = item?.userId
        // Thumbnail path: <thumb head>/<userId % 10000>/<userId>.jpg
        val path = SPUtils.getInstance().getString("avatarThumbHead") + File.separator +
                (userId?.toIntOrNull() ?: 0) % 10000 + File.separator + (userId ?: "") + ".jpg"
        LogUtils.d("avatar==>$path")
        ImageUtils.loadAvatar(context,userId?:"",path,holder.binding.hvFriend)
        holder.binding.tvFriend.text = if (item?.remarkName.isNullOrEmpty()){
            item?.nickName
        }else item?.remarkName
    }
}
