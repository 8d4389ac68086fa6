/*
 * Binds each Friend from the search history into a row with an avatar, a name and a subtitle.
 * onCreateViewHolder builds an ItemViewHolder, and onBindViewHolder chooses between a per-user
 * thumbnail, whose path comes from a prefix saved in SPUtils, and a group avatar.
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
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.utils.ImageUtils
import java.io.File

class SearchHistoryAdapter(data: MutableList<Friend>) :
    BaseQuickAdapter<Friend, SearchHistoryAdapter.ItemViewHolder>(data) {

    /**
     * The binding defaults to inflating against parent with attachToRoot false, so the
     * RecyclerView attaches the row itself.
     */
    class ItemViewHolder(parent: ViewGroup, val binding: ItemSearchHistoryListBinding = ItemSearchHistoryListBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: ItemViewHolder, position: Int, item: Friend?
    ) {
        /**
         * roomFlag 0 selects a single-user avatar; any other flag falls to the group avatar, and a
         * null item loads nothing.
         */
        if (item != null && item.roomFlag == 0) {
            // For userId "123456" the folder is 123456 % 10000 = 3456, giving
            // <thumbHead>/3456/123456.jpg. A null userId gives folder 0, and a non-numeric one
            // makes toInt throw.
            val userId = item.userId
            // Thumbnail path: <thumbHead>/<userId % 10000>/<userId>.jpg
            val avatarUrl = SPUtils.getInstance().getString("avatarThumbHead") +
                File.separator + ((userId ?: "0").toInt() % 10000) +
                File.separator + (userId ?: "") + ".jpg"
            LogUtils.d("avatar==>$avatarUrl")
            ImageUtils.loadAvatar(
                context,
                userId ?: "",
                avatarUrl,
                holder.binding.ivFriendAvatar
            )
        } else {
            item?.let {
                ImageUtils.loadGroupAvatar(
                    context,
                    it,
                    holder.binding.ivFriendAvatar
                )
            }
        }
        /**
         * Both texts are set even for a null item, so a reused row gets null text rather than
         * keeping old values.
         */
        holder.binding.tvFriendSub.text = item?.content
        holder.binding.tvFriendName.text = item?.showName
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(parent)
    }
}
