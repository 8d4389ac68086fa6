/*
 * Endpoint paths for friends, follows, the blacklist, reports and account cancellation, held as
 * inlined compile-time string constants.
 */
package com.weltario.sxchatapp.net.config

/**
 * 联系人模块
 */
object FriendApi {
    const val ADD_FRIEND = "/friends/attention/add"

    const val FRIEND_INFO = "/friends/get"
    /**
     * Lives in this object but targets the /message prefix.
     */
    const val CLEAR_HISTORY_SINGLE = "/message/emptyMyMsg"
    const val SEARCH_FRIEND = "/friends/page"
    const val UPDATE_FRIEND = "/friends/update"
    const val DELETE_FRIEND = "/friends/delete"
    /**
     * The only path in this object without a leading slash.
     */
    const val ADD_REMARK = "friends/remark"
    const val BLACK_LIST_FRIEND = "/friends/blacklist"
    const val ADD_BLACK_FRIEND = "/friends/blacklist/add"
    const val DELETE_BLACK_FRIEND = "/friends/blacklist/delete"
    const val CONTACT_LIST = "/friends/attention/list"
    const val DELETE_ACCOUNT = "/account/cancellation"
    /**
     * ADD_FRIEND uses /friends/attention/add, while this uses /friends/add.
     */
    const val AGREE_FRIEND = "/friends/add"
    const val RECENTLY_FRIEND = "/friends/newFriend/list"
    /**
     * Same path as ChatApi.CONTRACT_UPDATE apart from the leading slash.
     */
    const val FRIEND_TOP_NOTIFICATION = "/friends/update/OfflineNoPushMsg"
    const val USER_ONLINE = "/user/getOnLine"
    const val REPORT = "/user/report"
    const val REPORT_LIST = "/reportType"
    const val QUERY_FOLLOW_PAGE = "/friends/attention/list/page"
    const val DELETE_ATTENTION = "/friends/attention/delete"
    const val SEARCH_USER_ADD_FRIEND = "/nearby/user"

}
