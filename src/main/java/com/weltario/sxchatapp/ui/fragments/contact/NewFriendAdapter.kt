/*
 * Binds incoming friend-request messages to list rows with a name, a status line, an avatar and an
 * action button. Each avatar path is built from a thumbnail root saved in SPUtils and the sender's
 * userId. fillFriendState then rewrites the status line according to the message state, and for
 * one state it also looks up the stored friend record.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.ItemNewFriendListBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.toStringValue

import java.io.File

class NewFriendAdapter(
    data: List<NewFriendMessage>,
    isNewPage: Boolean =false
): BaseQuickAdapter<NewFriendMessage, NewFriendAdapter.ItemViewHolder>(data) {

    /**
     * When only the parent is given, as onCreateViewHolder does, the row binding is inflated from
     * the parent's context.
     */
    class ItemViewHolder(parent: ViewGroup, val binding: ItemNewFriendListBinding =
        ItemNewFriendListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ): RecyclerView.ViewHolder(binding.root) {
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: NewFriendMessage?) {
        holder.binding.tvFriendName.text = item?.nickName
        // The raw content is set first; fillFriendState below overwrites it when the item is
        // non-null.
        holder.binding.tvFriendSub.text = item?.content
        val avatarUserId = item?.userId
        // Avatar thumbnails are stored under <head>/<userId % 10000>/<userId>.jpg
        val avatarThumbHead = SPUtils.getInstance().getString("avatarThumbHead")
        // Expects a numeric userId; a null id uses bucket 0 and an empty file name. For userId
        // "123456" the path is <head>/3456/123456.jpg.
        val avatarPath = avatarThumbHead + File.separator + ((avatarUserId ?: "0").toInt() % 10000) +
            File.separator + (avatarUserId ?: "") + ".jpg"
        LogUtils.d("avatar==>$avatarPath")
        ImageUtils.loadAvatar(context, avatarUserId ?: "", avatarPath, holder.binding.ivFriendAvatar)

        // Only state 11 shows the action button, and its label is always R.string.pass.
        if(item?.state == 11){
            holder.binding.btnAction.visibility = View.VISIBLE
        }else{
            holder.binding.btnAction.visibility = View.GONE
        }
        holder.binding.btnAction.text = toStringValue(R.string.pass)

        item?.let {
            fillFriendState(
                context,
                it.content ?: "",
                it.state, item.userId!!,
                holder.binding.tvFriendSub
            )
        }
    }

    /**
     * Chooses the subtitle text from status. States 11, 14, 15, 16 and 26 show the message content
     * unchanged, 20 clears the text, and the other listed states use fixed string resources. A
     * status not listed here leaves whatever text the view already had.
     */
    private fun fillFriendState(
        context: Context,
        content: String,
        status: Int,
        userId: String,
        tvDesc: TextView
    ) {
        when (status) {
            10 -> {
                tvDesc.text = context.getString(R.string.wait_pass)
            }

            11 -> tvDesc.text =
                content

            12 -> tvDesc.text =
                context.getString(R.string.friend_object_passed)

            13 -> tvDesc.text =
                context.getString(R.string.friend_object_passgo)

            14 -> tvDesc.text =
                content

            15 -> tvDesc.text =
                content

            16 -> tvDesc.text =
                content

            17 -> tvDesc.text =
                context.getString(R.string.delete_me)

            18 -> tvDesc.text =
                context.getString(R.string.added_black_list)

            19 -> tvDesc.text =
                context.getString(R.string.friend_object_pulled_black)

            20 ->
                tvDesc.text = ""

            21 ->
                tvDesc.text = context.getString(R.string.add_me_as_friend)

            22 -> {
                // This case queries FriendDao while the row is being bound, using the logged-in
                // user's id and the sender's userId.
                val friend: Friend? = FriendDao.getInstance().getFriend(
                    UserCache.getUserId(
                        context
                    ), userId
                )
                // A missing friend, or any status other than 8, gets the added_friend text.
                if (friend != null && friend.status == 8) {
                    tvDesc.setText(context.getString(R.string.added_notice_friend))
                } else {
                    tvDesc.setText(context.getString(R.string.added_friend))
                }
            }

            24 -> tvDesc.text =
                context.getString(R.string.cancel_black_me)

            25 -> tvDesc.text =
                context.getString(R.string.add_by_address)

            26 -> tvDesc.text =
                content
            // The two resources are joined with no separator.
            27 -> tvDesc.text =
                context.getString(R.string.tab_mine)+context.getString(R.string.cancel_black_me)
        }
    }

    /**
     * viewType is ignored; every row uses the same holder and layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }

}
