/*
 * Shows invitees as rows with an avatar and a name. Each holder inflates the group member item
 * layout. Binding builds the avatar thumbnail path from a base path stored in SPUtils and the
 * invitee id, then passes both to ImageUtils.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.bean.Invite
import com.weltario.sxchatapp.databinding.ItemGroupMemberListBinding
import com.weltario.sxchatapp.utils.ImageUtils
import java.io.File

class InviteConfirmAdapter(data: List<Invite>) :
    BaseQuickAdapter<Invite, InviteConfirmAdapter.ItemViewHolder>(data) {

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        item: Invite?
    ) {
        // A null item leaves the row's views unchanged. For example, base "/t" with invitedId
        // "123456" gives /t/3456/123456.jpg, and a null id gives /t/0/.jpg. invitedId must parse
        // as an Int or toInt throws.
        item?.apply {
            // Thumbnails are bucketed into sub-directories by id modulo 10000
            val avatarUrl = SPUtils.getInstance().getString(
                "avatarThumbHead"
            ) + File.separator + (invitedId
                ?: "0").toInt() % 10000 + File.separator + (invitedId
                ?: "") + ".jpg"
            LogUtils.d("avatar==>$avatarUrl")
            ImageUtils.loadAvatar(
                context,
                invitedId ?: "",
                avatarUrl,
                holder.binding.ivMemberAvatar
            )
            holder.binding.tvMemberName.text = invitedName
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder = ItemViewHolder(parent)

    /**
     * The binding is inflated without attaching to parent, so RecyclerView can add the root
     * itself.
     */
    class ItemViewHolder(
        parent: ViewGroup, val binding: ItemGroupMemberListBinding = ItemGroupMemberListBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
    ) :
        RecyclerView.ViewHolder(binding.root)
}
