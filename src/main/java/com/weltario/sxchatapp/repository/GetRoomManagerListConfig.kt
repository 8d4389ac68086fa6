package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.ChatService

/**获取群管理员列表*/
val GetRoomManagerListConfig: RequestBuilder<ChatService, BaseData<MucRoom>, MucRoom>.() -> Unit = {
}
