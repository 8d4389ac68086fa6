/*
 * Lists ways a friend was added, each with a fixed integer code.
 */
package com.weltario.sxchatapp.enums

/**
 *Describe: 获取好友的方式
 */
enum class FriendAttentionType(val type: Int) {
    QR_CODE(1),
    FROM_CARD(2),
    FROM_GROUP(3),
    FROM_PHONE(4),
    FROM_NAME(5),
    FROM_OTHER(6)
}
