/*
 * Binds an image message: the thumbnail is loaded with Glide from the message content, or from
 * filePath when content is empty, center-cropped with rounded corners. An upload progress bar is
 * shown over the image while one's own upload is still running, and hidden otherwise. Both views
 * are optional, since getViewOrNull skips either one when the layout lacks it.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.imageview.ShapeableImageView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.dialog.XuanProgressPar
import com.weltario.sxchatapp.enums.ImageLoadType
import com.weltario.sxchatapp.im.entity.ChatMessage

import java.io.File

/*******************************************
 * 一条聊天图片消息
 *******************************************/
class ChatImageHolder(resId: Int, parent: ViewGroup, isMySend: Boolean) : BaseChatHolder(resId, parent) {
    private var isMySend: Boolean = isMySend;
    fun bindData(
        context: Context, isMine: Boolean, holder: BaseChatHolder, position: Int,
        item: ChatMessage
    ) {
        holder.getViewOrNull<ShapeableImageView>(R.id.iv_thumb)
            ?.let { thumbImageView -> //请求图片
                val urlData = if (item.content.isNullOrEmpty() == false) item.content else item.filePath
                // Because loadType is set to NET_WORK here, Glide always receives urlData as a
                // string, even when it came from filePath.
                val loadType = ImageLoadType.NET_WORK

                Glide.with(context)
                    .load(if (loadType == ImageLoadType.NET_WORK) urlData else File(urlData))
                    .centerCrop()
                    .error(R.color.color_999999)
                    .transform(RoundedCorners(10))
                    .into(thumbImageView)
            }

        holder.getViewOrNull<XuanProgressPar>(R.id.x_progress)?.let {
            // 自己发送、上传未完成且未发送失败时显示上传进度
            if (item.isMySend && item.uploadSchedule < 100 && item.messageState != 1) {
                it.visibility = View.VISIBLE
                it.update(item.uploadSchedule);
            } else {
                it.visibility = View.GONE
            }
        }
    }
}
