/*
 * Binds a quoted-reply message by rebuilding the quoted message from objectId through the
 * ChatMessage constructor. It then shows the reply label, a colon and that message's short content
 * in tv_replay.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.content.Context
import android.view.ViewGroup

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.utils.toStringValue

/*******************************************
 * 引用回复消息
 *******************************************/
class ChatReplyHolder(resId: Int, parent: ViewGroup, isMySend: Boolean) : BaseChatHolder(resId, parent) {
    private var isMySend: Boolean = isMySend;
    fun bindData(context: Context, isMine: Boolean, holder: BaseChatHolder, position: Int, item: ChatMessage?) {
        item ?: return
        // A null or empty objectId returns early without setting tv_replay.
        if (item.objectId.isNullOrEmpty()) return;

        val chatMessage = ChatMessage(item.objectId)
        // For example, if the reply label were "Reply", the view would read "Reply:" followed by
        // getSimpleContent of the quoted message.
        holder.setText(R.id.tv_replay, "${toStringValue(R.string.str_pop_reply)}:"+chatMessage.getSimpleContent(context))
    }
}
