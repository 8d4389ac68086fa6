/*
 * Binds audio and video call rows. The call text comes from StringUtils.getAudioMessageContent,
 * and the message type picks the icon: video for 113 and 114, audio for 103 and 104, and hidden
 * for any other type.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.utils.StringUtils

class ChatCallHolder(resId: Int, parent: ViewGroup, private var isMySend: Boolean) : BaseChatHolder(resId, parent) {

    @SuppressLint("WrongConstant")
    fun bindData(context: Context, isMine: Boolean, holder: BaseChatHolder, position: Int, item: ChatMessage?) {

        holder.getViewOrNull<AppCompatTextView>(R.id.tv_content_call)?.let {
            // 音视频聊天
            it.text = StringUtils.getAudioMessageContent(item)
        }

        holder.getViewOrNull<AppCompatImageView>(R.id.iv_content)?.let {
            when (item?.type) {
                113, 114 -> {
                    // The choice between the white and the main-colour icon follows the
                    // constructor's isMySend, not the isMine passed to bindData.
                    it.setImageResource(if (isMySend) R.mipmap.call_video_white else R.mipmap.call_video_main)
                    it.visibility = View.VISIBLE
                }
                103, 104 -> {
                    it.setImageResource(if (isMySend) R.mipmap.call_audio_white else R.mipmap.call_audio_main)
                    it.visibility = View.VISIBLE
                }
                else -> {
                    it.visibility = View.GONE
                }
            }
        }
    }

} // EOF
