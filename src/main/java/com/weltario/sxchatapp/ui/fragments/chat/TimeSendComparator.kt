/*
 * Orders chat messages by timeSend, earliest first, and equal times compare as 0.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.im.entity.ChatMessage

/** 按发送时间升序排序消息。 */
internal class TimeSendComparator : Comparator<ChatMessage> {
    override fun compare(first: ChatMessage, second: ChatMessage): Int {
        return compareValues(first.timeSend, second.timeSend)
    }
}
