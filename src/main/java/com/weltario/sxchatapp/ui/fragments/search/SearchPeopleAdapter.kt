/*
 * Binds each Friend found by a people search into a row with an avatar and a display name. It
 * follows the same steps as the history adapter but has no subtitle. Rows with roomFlag 0 load a
 * user thumbnail from a path built from the SPUtils prefix. Other rows load a group avatar.
 */
package com.weltario.sxchatapp.ui.fragments.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.databinding.ItemSearchListBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.utils.ImageUtils
import java.io.File

class SearchPeopleAdapter(data: MutableList<Friend>) :
    BaseQuickAdapter<Friend, SearchPeopleAdapter.ItemViewHolder>(data) {

    /**
     * The binding is inflated from the parent's context without attaching, and RecyclerView adds
     * the root itself.
     */
    class ItemViewHolder(parent: ViewGroup, val binding: ItemSearchListBinding = ItemSearchListBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: ItemViewHolder, position: Int, item: Friend?
    ) {

        /**
         * Only roomFlag 0 counts as a single user; every other value, such as a group entry, takes
         * the group avatar path below.
         */
        if (item != null && item.roomFlag == 0) {
            // With userId "20017" the folder is 20017 % 10000 = 17, so the file is
            // <thumbHead>/17/20017.jpg. The userId must parse as an Int or toInt throws.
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
                holder.binding.ivManagerAvatar
            )
        } else {
            item?.let {
                ImageUtils.loadGroupAvatar(
                    context,
                    it,
                    holder.binding.ivManagerAvatar
                )
            }
        }

        /**
         * Runs even when item is null, clearing the name on a recycled row.
         */
        holder.binding.tvManagerName.text = item?.showName
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(parent)
    }
}
