/*
 * Shows chat messages as a grid of thumbnails, each with a play icon unless the message is type 2.
 * The thumbnail comes from Glide. A type 74 message is treated as VideoItem JSON, and its cover
 * URL is preferred over the local file. Any other message loads its content string, or its local
 * file path when the content is empty. Failed loads show a grey colour.
 */
package com.weltario.sxchatapp.ui.fragments.search

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.im.entity.ChatMessage

import java.io.File

class ImageVideoAdapter(data: List<ChatMessage>) :
    BaseQuickAdapter<ChatMessage, QuickViewHolder>(data) {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {


        // Every row uses the same layout, so viewType is ignored.
        return QuickViewHolder(R.layout.row_image_video, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ChatMessage?
    ) {
        val iv = holder.getView<AppCompatImageView>(R.id.iv)
        val iv_video = holder.getView<AppCompatImageView>(R.id.video_iv)

        // The play icon is hidden for images only
        if (item?.type==2){
            // INVISIBLE rather than GONE keeps the icon's space, so image and video cells keep the
            // same layout.
            iv_video.visibility=View.INVISIBLE
        }else{
            iv_video.visibility=View.VISIBLE
        }

        if (item?.type == 74) {
            // Content is a VideoItem JSON: show its cover, otherwise the local file
            val coverUrl = runCatching {
                // runCatching turns malformed JSON into null, and takeIf drops a blank cover, so
                // both cases fall through to the local file path.
                GsonUtils.fromJson(item.content, VideoItem::class.java)?.coverUrl
            }.getOrNull()?.takeIf { it.isNotBlank() }
            // When there is neither a cover nor a file path, no load is started for this row.
            if (coverUrl != null) {
                Glide.with(context).load(coverUrl).centerCrop().error(R.color.color_999999).into(iv)
            } else if (item.filePath.isNullOrEmpty().not()) {
                Glide.with(context).load(File(item.filePath)).centerCrop().error(R.color.color_999999).into(iv)
            }
        } else {
            if (item?.content.isNullOrEmpty().not()) {
                Glide.with(context).load(item?.content).centerCrop().error(R.color.color_999999).into(iv)
            } else {
                // When filePath is also null, Glide is given a null model.
                Glide.with(context).load(item?.filePath?.let { File(it) }).centerCrop().error(R.color.color_999999).into(iv)
            }
        }
    }
}
