/*
 * Shows users as rows with their nickname, account and avatar, and hides the action button for
 * users whose status is 2. The avatar path joins a base path stored in SharedPreferences under
 * "avatarThumbHead", a bucket folder taken from the user id and a file named after that id. That
 * path goes to ImageUtils.loadAvatar together with the id.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.databinding.ItemNewFriendListBinding
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.utils.ImageUtils
import java.io.File

class SearchFriendAdapter(
    data: List<User>,
    isNewPage :Boolean = false,
) : BaseQuickAdapter<User, SearchFriendAdapter.ItemViewHolder>(data) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: User?) {

        holder.binding.tvFriendName.text=item?.nickName
        holder.binding.tvFriendSub.text=item?.account

        // The userId serves as both bucket key and file name. For example, "123456" yields folder
        // 3456 and file 123456.jpg. A null id yields folder 0 and the file name ".jpg". The id
        // must be a decimal integer string, or toInt throws NumberFormatException.
        val headImgUrl =item?.userId

        // Avatar thumbnails are bucketed into folders by userId % 10000
        val avatarUrl = SPUtils.getInstance().getString("avatarThumbHead") + File.separator +
                (headImgUrl ?: "0").toInt() % 10000 + File.separator + (headImgUrl ?: "") + ".jpg"
        LogUtils.d("avatar==>$avatarUrl")
        ImageUtils.loadAvatar(context, headImgUrl ?: "", avatarUrl, holder.binding.ivFriendAvatar)

        // Both branches set visibility because holders are recycled. Without the else branch, a
        // button hidden for an earlier status-2 row would stay hidden. A null item counts as not
        // 2, so the button shows.
        if(item?.status == 2){
            holder.binding.btnAction.visibility = View.GONE
        }else{
            holder.binding.btnAction.visibility=View.VISIBLE
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }
    class ItemViewHolder(parent: ViewGroup, val binding: ItemNewFriendListBinding =  ItemNewFriendListBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
}
