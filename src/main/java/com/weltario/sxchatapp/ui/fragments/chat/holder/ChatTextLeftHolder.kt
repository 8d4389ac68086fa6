/*
 * Holder for text messages from the other side; setTextInfo has no body.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.view.ViewGroup

/*******************************************
 * 一条对方聊天消息
 *******************************************/
class ChatTextLeftHolder(resId: Int, parent: ViewGroup) : BaseChatHolder(resId, parent) {
    fun setTextInfo() {

    }
}
