/*
 * Applies a successful pin or do-not-disturb response to the local friend record and returns the
 * server bean itself. If no friend is stored for the two ids, nothing is written.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.db.dao.FriendDao

internal fun processTopOrNotification(
    serverData: AttentionUser,
    fromUserId: String,
    toUserId: String,
    type: Int,
    isOpen: Int
) = serverData.apply {
    val friend = FriendDao.getInstance().getFriend(fromUserId, toUserId)
    if (null != friend) {
        if (type == 2) {
            // Type 2 toggles pinning and ignores isOpen. A topTime of 0 means unpinned, so the
            // friend is pinned at the server's openTopChatTime; any other value unpins.
            if (friend.topTime == 0L) {
                FriendDao.getInstance().updateTopFriend(friend.userId, openTopChatTime)

            } else {
                FriendDao.getInstance().resetTopFriend(friend.userId)
            }
        }

        // Any isOpen other than 1 is stored as 0; for example, 2 becomes 0.
        if (type == 0) {
            //修改免打扰
            FriendDao.getInstance()
                .updateOfflineNoPushMsgStatus(toUserId, if (isOpen != 1) 0 else 1)
        }


    }
}
