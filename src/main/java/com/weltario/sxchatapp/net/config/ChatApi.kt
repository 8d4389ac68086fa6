/*
 * Holds the server endpoint paths for chat history, group rooms, shared room files, notices,
 * version lookup and collected emoji as compile-time constants, so the compiler inlines each
 * string wherever it is used. Some paths start with a slash and some do not, and each string is
 * taken exactly as written here.
 */
package com.weltario.sxchatapp.net.config

object ChatApi {

    const val NET_MESSAGE = "message/chat_msgs"
    //漫游聊天记录
    const val ROAM_MESSAGE = "message/getLastChatList"
    const val ROOM_NET_MESSAGE = "message/chat_muc_msgs"

    /*群主接口*/
    const val ROOM_CREATE = "/room/add"
    const val ROOM_LIST = "/room/list"
    /**
     * ROOM_LIST_JOINED uses the same path as CommonApi.GET_USER_ROOMS.
     */
    const val ROOM_LIST_JOINED = "/room/list/his"
    const val ROOM_UPDATE = "/room/update"
    const val ROOM_JOIN = "/room/join"
    const val ROOM_DELETE_MEMBER = "/room/member/delete"
    const val ROOM_HISTORY_CLEAR = "/room/member/setBeginMsgTime"
    const val ROOM_TOP_NOTIFICATION = "/room/member/setOfflineNoPushMsg"
    const val ROOM_DELETE = "/room/delete"
    const val ROOM_ADD_MANAGER = "/room/set/admin"
    const val ROOM_BE_BANED_LIST = "/room/member/forbidden"
    const val ROOM_MANAGER_LIST = "/room/getRoomByJid"
    const val GET_ROOM = "/room/getRoom"
    const val ROOM_INFO_GET = "/room/get"
    const val UPDATE_ROOM_AVATAR = "/room/updateAvatar"

    const val ROOM_FILE = "room/share/find"
    const val ROOM_FILE_UPLOAD = "room/add/share"

    //联系人修改，单独拉出来了
    const val CONTRACT_UPDATE = "friends/update/OfflineNoPushMsg"
    /**
     * Same path as ROOM_TOP_NOTIFICATION apart from the leading slash.
     */
    const val CONTRACT_ROOM_UPDATE = "room/member/setOfflineNoPushMsg"
    const val INVITE_TO_ROOM = "/room/inviteJoinRoom"
    const val DELETE_MSG = "/message/deleteMsg"
    const val ROOM_ADD_MEMBER = "/room/member/update"

    //公告
    const val ALL_NOTICE = "notice/config"

    const val VERSION = "version/config/get/last"

    /*收藏-单独一个接，user*/
    const val COLLECT_ADD = "/user/emoji/add"
    /**
     * Same path as CommonApi.COLLECT_CANCEL.
     */
    const val COLLECT_DELETE = "/user/emoji/delete"

}
