package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.ChatService

/**群聊顶部*/
val RoomTopConfig: RequestBuilder<ChatService, BaseData<Void>, Void>.() -> Unit = {
}
