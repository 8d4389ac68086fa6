package com.weltario.sxchatapp.bean

/**
 * The relation of userId to toUserId (a contact, a followed or a blacklisted user).
 * offlineNoPushMsg 1 means muted, openTopChatTime > 0 pinned; chatRecordTimeOut is in days.
 */
data class AttentionUser(
    val userId: String = "",
    val toUserId: String? = null,
    val toNickName: String = "",
    val remarkName: String? = null,
    val account: String? = null,
    val createTime: Long = 0,
    val offlineNoPushMsg: Int = 0,
    val openTopChatTime: Long = 0,
    val isOpenSnapchat: Int = 0,
    val chatRecordTimeOut: Double = 0.0,
    val companyId: Int = 0,
    val isVip: Boolean = false,
)
