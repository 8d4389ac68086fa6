package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.view.ViewGroup

/*******************************************
 * 一条我自己发的文本聊天消息
 *******************************************/
class ChatTextRightHolder(resId: Int, parent: ViewGroup) : BaseChatHolder(resId, parent) {


}
