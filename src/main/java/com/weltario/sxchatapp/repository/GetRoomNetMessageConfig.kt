package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.ChatRecord
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.ChatService

/**获取网络群聊记录*/
val GetRoomNetMessageConfig: RequestBuilder<ChatService, BaseData<List<ChatRecord>>, List<ChatRecord>>.() -> Unit = {
}
