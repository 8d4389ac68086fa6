/*
 * Binds chat-message search results to rows that show the sender's avatar, name and message
 * content. Group messages use the group-avatar loader, and other messages use an avatar URL built
 * from a stored thumbnail base path. The view holder inflates its own binding, so
 * onCreateViewHolder only passes the parent.
 */
package com.weltario.sxchatapp.ui.fragments.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.databinding.ItemSearchHistoryListBinding
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.utils.ImageUtils

import java.io.File

class SearchChatHistoryAdapter(data: MutableList<ChatMessage>) :
    BaseQuickAdapter<ChatMessage, SearchChatHistoryAdapter.ItemViewHolder>(data) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: ChatMessage?) {
        if (item?.isGroup == true) {
            item?.let {
                ImageUtils.loadGroupAvatar(
                    context, it.fromUserId,
                    holder.binding.ivFriendAvatar
                )
            }
        } else {
            holder.binding.ivFriendAvatar?.let {
                // A null item falls back to "0", and the id must parse as an Int or toInt throws.
                // For id "123456", 123456 % 10000 = 3456, which gives <thumb
                // head>/3456/123456.jpg.
                val userId: String = item?.fromUserId ?: "0"
                // Avatar path: <thumb head>/<userId % 10000>/<userId>.jpg
                val imgUrl = SPUtils.getInstance().getString("avatarThumbHead") + File.separator + userId.toInt() % 10000 + File.separator + (item?.fromUserId ?: "") + ".jpg"
                LogUtils.d("avatar==>"+imgUrl)
                ImageUtils.loadAvatar(context, item?.fromUserId ?: "", imgUrl, it)
            }
        }
        // The text fields are set after either avatar branch, so group rows and single rows fill
        // the same fields.
        holder.binding.tvFriendSub.text = item?.content;
        holder.binding.tvFriendName.text = item?.fromUserName;
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }

    class ItemViewHolder(parent: ViewGroup, val binding: ItemSearchHistoryListBinding =
        ItemSearchHistoryListBinding.inflate(LayoutInflater.from(parent.context), parent,
            false)) :
        RecyclerView.ViewHolder(binding.root)
}
