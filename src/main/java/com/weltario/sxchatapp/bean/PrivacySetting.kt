package com.weltario.sxchatapp.bean

/** The user's privacy settings; friendFromListArray lists the ways others may add them (5 = all). */
data class PrivacySetting(
    val isTyping: Int = 0,
    val beInvitedJoinRoom: Int = 0,
    val showLastLoginTime: Int = 0,
    val friendFromListArray: List<Int> = emptyList(),
    val multipleDevices: Int = 0,
)
