/*
 * Binds a video message thumbnail with Glide. For type 74, it parses the content with GsonUtils
 * into a VideoItem and loads the coverUrl as a string with rounded corners. If the cover is
 * missing or blank, it loads the local filePath instead, without rounding. Other types load
 * content as a string when it is not empty, otherwise filePath. A null item falls through to that
 * last branch with null values.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.content.Context
import android.view.ViewGroup

import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.imageview.ShapeableImageView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.enums.ImageLoadType
import com.weltario.sxchatapp.im.entity.ChatMessage

import java.io.File

/*******************************************
 * 一条聊天视频消息
 *******************************************/
class ChatVideoHolder(resId: Int, parent: ViewGroup, isMySend: Boolean) : BaseChatHolder(resId, parent) {

    private var isMySend: Boolean = isMySend

    fun bindData(context: Context, isMine: Boolean, holder: BaseChatHolder, position: Int, item: ChatMessage?) {
        holder.getViewOrNull<ShapeableImageView>(R.id.iv_thumb)
            ?.let { thumbImageView -> //请求图片
                if (item?.type == 74) {
                    // 视频消息优先加载封面地址，解析失败或为空时加载本地文件
                    val urlData: String? = runCatching {
                        // runCatching turns a parse exception into null, and takeIf maps a blank
                        // cover to null. For example, a coverUrl of "   " leads to the filePath
                        // branch.
                        GsonUtils.fromJson<VideoItem>(item.content, VideoItem::class.java)?.coverUrl
                    }.getOrNull().takeIf { it.isNullOrBlank().not() }
                    if (urlData.isNullOrEmpty().not()) {
                        val loadType = ImageLoadType.NET_WORK
                        // loadType is set to NET_WORK, so the cover URL always goes to Glide as a
                        // string.
                        Glide.with(context)
                            .load(if (loadType == ImageLoadType.NET_WORK) urlData else File(urlData))
                            .centerCrop()
                            .error(R.color.color_999999)
                            .transform(RoundedCorners(10))
                            .into(thumbImageView)
                    }else{
                        // When filePath is null, load is called with null.
                        Glide.with(context)
                            .load(item?.filePath?.let { File(it) })
                            .centerCrop()
                            .error(R.color.color_999999)
                            .into(thumbImageView)
                    }
                }else{
                    // This branch, used for non-74 types or a null item, applies no corner
                    // transform.
                    if (item?.content.isNullOrEmpty() == false) {
                        Glide.with(context)
                            .load(item?.content)
                            .centerCrop()
                            .error(R.color.color_999999)
                            .into(thumbImageView)
                    } else {
                        Glide.with(context)
                            .load(item?.filePath?.let { File(it) })
                            .centerCrop()
                            .error(R.color.color_999999)
                            .into(thumbImageView)
                    }
                }
            }

    }

}
