/*
 * Binds each collected CollectionEvery into one row. The row shows an avatar, the user name, a
 * friendly time and one content area chosen by the item's numeric type. The layout holds an area
 * for every type, and each bind sets the visibility of all of them. Because of this, a recycled
 * holder does not keep the previous item's area showing. Types 5 and 7 show text, 3 shows a file,
 * 4 shows voice length, and 1 and 2 show an image or video thumbnail loaded from item.msg.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.ItemCollectListBinding
import com.weltario.sxchatapp.im.entity.CollectionEvery
import com.weltario.sxchatapp.utils.GetFileSizeUtil
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.toColorValue
import java.io.File

class CollectAdapter(data: List<CollectionEvery>) : BaseQuickAdapter<CollectionEvery, CollectAdapter.ItemViewHolder>(data) {

    /**
     * The default argument inflates the binding with attachToParent false, because RecyclerView
     * attaches the row itself.
     */
    class ItemViewHolder(parent: ViewGroup, val binding: ItemCollectListBinding = ItemCollectListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: CollectionEvery?) {
        item ?: return
        // Thumbnail path: <avatarThumbHead>/<userId % 10000>/<userId>.jpg
        val avatarUrl = SPUtils.getInstance().getString("avatarThumbHead") + File.separator + ((item.userId ?: "0").toInt() % 10000) + File.separator + (item.userId
                ?: "") + ".jpg"
        LogUtils.d("avatar==>$avatarUrl")
        /**
         * Example: userId "123456" gives bucket 123456 % 10000 = 3456, so the URL ends in
         * /3456/123456.jpg. A null userId gives bucket 0 and the file name ".jpg". A non-numeric
         * userId makes toInt throw.
         */
        ImageUtils.loadAvatar(
            context,
            item.userId ?: "",
            avatarUrl,
            holder.binding.ivAvatar
        )
        holder.binding.tvUserName.text = item.toUserName
        holder.binding.tvTime.text = TimeUtils.getFriendlyTimeDesc(context, item.createTime)
        /**
         * Type 5 or 7 shows the text view; every other type hides it.
         */
        holder.binding.tvMsgContent.isVisible = item.type == 5 || item.type == 7
        holder.binding.clFile.isVisible = item.type == 3 // 文件
        holder.binding.clVideo.isVisible = item.type == 2 // 视频
        holder.binding.clVoice.isVisible = item.type == 4 // 语音
        holder.binding.ivImage.isVisible = item.type == 1 // 图片
        if (item.type == 7 || item.type == 5) {
            holder.binding.tvMsgContent.text = item.collectContent
            // Type 7 text is drawn in ff0157e0 and type 5 text in ff1d2129.
            holder.binding.tvMsgContent.setTextColor(if (item.type == 7) R.color.ff0157e0.toColorValue() else R.color.ff1d2129.toColorValue())
        }
        if (item.type == 3) {
            holder.binding.tvFileName.text = item.fileName
            // The file size is formatted by GetFileSizeUtil rather than shown as a raw number.
            holder.binding.tvFileSize.text = GetFileSizeUtil.formatFileSize(item.fileSize)
        }
        if (item.type == 4) {
            // fileLength is shown as its plain number, with no unit or time formatting.
            holder.binding.tvVoiceTime.text = item.fileLength.toString()
        }
        if (item.type == 1) {
            // The image is cropped to fill the view and rounded with a 10-pixel radius. If the
            // load fails, the view shows the color_999999 resource instead.
            Glide.with(context).load(item.msg).centerCrop()
                .error(R.color.color_999999).transform(RoundedCorners(10))
                .into(holder.binding.ivImage)
        }
        /**
         * The video thumbnail uses the same Glide chain and the same msg field as type 1, drawn
         * into the video area's thumbnail view.
         */
        if (item.type == 2) {
            Glide.with(context).load(item.msg).centerCrop()
                .error(R.color.color_999999).transform(RoundedCorners(10))
                .into(holder.binding.ivVideoThumb)
        }
    }

}
