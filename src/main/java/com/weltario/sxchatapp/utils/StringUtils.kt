package com.weltario.sxchatapp.utils

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.entity.ChatMessage

/**
 * One-line texts of chat messages, as previews show them.
 */
object StringUtils {

    /**
     * The text of a call record: cancelled (103 voice, 113 video), or ended with its length
     * (104 voice, 114 video, e.g. "[通话结束] 01:05"); other call types give the generic call text.
     */
    fun getAudioMessageContent(message: ChatMessage?): String = when (message?.type) {
        103, 113 -> R.string.msg_call_cancel.toStringValue()
        104, 114 -> R.string.msg_call_end.toStringValue() + " " +
            String.format("%02d:%02d", message.timeLen / 60, message.timeLen % 60)
        else -> R.string.msg_video_voice.toStringValue()
    }

    /**
     * The content of text messages, the bracketed kind ("[图片]") of the others; withName puts
     * "sender: " in front.
     */
    fun getMessageContent(message: ChatMessage, withName: Boolean): String {
        val content = when (message.type) {
            2 -> R.string.msg_picture.toStringValue()
            3 -> R.string.msg_voice.toStringValue()
            4 -> R.string.msg_location.toStringValue()
            6 -> R.string.msg_video.toStringValue()
            8 -> R.string.msg_card.toStringValue()
            9 -> R.string.msg_file.toStringValue()
            74 -> R.string.msg_short_video_share.toStringValue()
            82 -> R.string.msg_link.toStringValue()
            85 -> R.string.msg_chat_history.toStringValue()
            103, 104, 113, 114, 120, 124, 130, 143, 144, 145 -> getAudioMessageContent(message)
            else -> message.content.orEmpty()
        }
        return if (withName && !message.fromUserName.isNullOrEmpty()) "${message.fromUserName}: $content" else content
    }

    /** Line breaks and tabs become spaces, so the text stays on one line. */
    fun replaceSpecialChar(text: String?): String = text.orEmpty().replace(Regex("[\\r\\n\\t]+"), " ")
}
