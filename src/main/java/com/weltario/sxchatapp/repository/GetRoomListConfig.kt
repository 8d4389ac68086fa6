/*
 * Supplies the request-builder configuration used when fetching a list of rooms.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.ChatService

/**
 * The body is empty, so no builder settings are changed.
 */
val GetRoomListConfig: RequestBuilder<ChatService, BaseData<List<MucRoom>>, List<MucRoom>>.() -> Unit = {
}
