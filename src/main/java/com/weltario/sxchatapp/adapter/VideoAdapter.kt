/*
 * Binds each RedNote into an item_video card showing the like count, a centre-cropped cover with
 * rounded corners, the author's avatar and the text content. The avatar URL joins a base prefix
 * kept in SPUtils under "avatarThumbHead" with a folder and file name derived from userId, and
 * ImageUtils.loadAvatar then draws it.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.RedNote
import com.weltario.sxchatapp.enums.ImageLoadType
import com.weltario.sxchatapp.utils.ImageUtils
import java.io.File

class VideoAdapter() : BaseQuickAdapter<RedNote, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: RedNote?) {
        item?.apply {
            holder.getView<TextView>(R.id.tv_like).text = likeCount.toString()
            // Fixed to NET_WORK, so the url string is passed to Glide unchanged.
            val imageType = ImageLoadType.NET_WORK
            val imgView = holder.getView<ImageView>(R.id.iv_img)
            // Network images load by URL, anything else as a local file
            Glide.with(context)
                .load(if (imageType != ImageLoadType.NET_WORK) url?.let { File(it) } else url)
                .centerCrop()
                .error(R.color.color_999999)
                .transform(RoundedCorners(10))
                .into(imgView)
            var avatarThumbHead = SPUtils.getInstance().getString("avatarThumbHead")
            // Avatars are grouped into folders by userId % 10000
            val avatarUrl =
                "$avatarThumbHead${File.separator}${(userId?.toIntOrNull() ?: 0) % 10000}${File.separator}${userId ?: ""}.jpg"
            LogUtils.d("avatar==>$avatarUrl")
            // A null userId reaches loadAvatar as an empty string.
            ImageUtils.loadAvatar(context, userId ?: "", avatarUrl, holder.getView<ImageView>(R.id.iv_avatar))
            holder.setText(R.id.tv_content, content)
        }
    }

    /**
     * Every viewType inflates the same row layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_video, parent)
}
