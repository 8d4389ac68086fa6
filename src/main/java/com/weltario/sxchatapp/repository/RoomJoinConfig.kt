package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.ChatService

/**房间加入*/
val RoomJoinConfig: RequestBuilder<ChatService, BaseData<Void>, Void>.() -> Unit = {
    setAutoShowLoading(true)
    setLoadingDismissDelay(200)
}
