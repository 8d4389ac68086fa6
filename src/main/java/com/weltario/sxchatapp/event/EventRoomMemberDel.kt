package com.weltario.sxchatapp.event

/**
 *Describe:群成员删除事件
 */
data class EventRoomMemberDel(
    var roomId: String,
    var memberId: String,
    var hasDelMsg: Boolean,
)
