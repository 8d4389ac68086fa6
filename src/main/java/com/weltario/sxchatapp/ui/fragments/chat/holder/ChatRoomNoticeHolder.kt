/*
 * Binds a room notice by copying the message content directly into tv_notice, with no parsing.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.content.Context
import android.view.ViewGroup

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.entity.ChatMessage

/*******************************************
 * 房间公告
 *******************************************/
class ChatRoomNoticeHolder(resId: Int, parent: ViewGroup) : BaseChatHolder(resId, parent) {

    fun bindData(context: Context, isMine: Boolean, holder: BaseChatHolder, position: Int, item: ChatMessage?) {
        item ?: return
        // item.content is passed unchanged.
        holder.setText(R.id.tv_notice,item.content)
    }
}
