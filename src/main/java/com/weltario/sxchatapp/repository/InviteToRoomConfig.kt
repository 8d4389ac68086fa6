package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.ChatService

/**
 * 邀请入群
 */
val InviteToRoomConfig: RequestBuilder<ChatService, BaseData<Any>, Any>.() -> Unit = {
    setAutoShowLoading(true)
    setLoadingDismissDelay(500)
}
