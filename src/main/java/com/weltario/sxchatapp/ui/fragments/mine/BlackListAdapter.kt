/*
 * Binds a list of Friend items into rows that show each display name and an avatar thumbnail. Each
 * row's holder inflates ItemBlackListBinding. onBindViewHolder builds a thumbnail path from the
 * "avatarThumbHead" preference and the user id, then passes it to ImageUtils.loadAvatar.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.BaseQuickAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.databinding.ItemBlackListBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.utils.ImageUtils
import java.io.File

class BlackListAdapter(data: List<Friend>) :
    BaseQuickAdapter<Friend, BlackListAdapter.ItemViewHolder>(data) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: Friend?) {
        holder.binding.tvFriendName.text = item?.showName
        val ivFriendAvatar: ImageView? = holder.binding.ivFriendAvatar
        // For example, userId "123456" gives 123456 % 10000 = 3456, so the path ends in
        // /3456/123456.jpg. A null id uses bucket 0 and the file name ".jpg", and a non-numeric id
        // makes toInt() throw.
        val userId = item?.userId
        if (ivFriendAvatar != null) {
            // Thumbnail path: <head>/<userId % 10000>/<userId>.jpg
            val avatarUrl = "${SPUtils.getInstance().getString("avatarThumbHead")}${File.separator}" +
                    "${(userId ?: "0").toInt() % 10000}${File.separator}${userId ?: ""}.jpg"
            LogUtils.d("avatar==>$avatarUrl")
            // An empty string is passed as the id when userId is null.
            ImageUtils.loadAvatar(context, userId ?: "", avatarUrl, ivFriendAvatar)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }

    /**
     * The binding parameter defaults to an inflation against parent with attachToRoot false, so
     * onCreateViewHolder only has to pass the parent, and RecyclerView adds the row view itself.
     */
    class ItemViewHolder(
        parent: ViewGroup,
        val binding: ItemBlackListBinding = ItemBlackListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false

        )
    ) : RecyclerView.ViewHolder(binding.root)
}
