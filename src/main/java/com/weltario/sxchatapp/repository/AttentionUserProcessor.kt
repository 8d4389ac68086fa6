/*
 * Runs after the user-info response is decoded: it copies the returned VIP flag onto the stored
 * friend record for this pair of user ids, then passes the response bean on unchanged.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.db.dao.FriendDao

internal class AttentionUserProcessor(
    private val fromUserId: String,
    private val toUserId: String
) : suspend (AttentionUser, Boolean) -> AttentionUser? {
    override suspend fun invoke(it: AttentionUser, success: Boolean): AttentionUser? {
        // Sync the VIP flag into the local friend record; failures are ignored
        runCatching {
            val f = FriendDao.getInstance().getFriend(fromUserId, toUserId)
            if(f != null) {
                // The Boolean is stored as an int, so true becomes 1 and false becomes 0.
                f.isVip = if (it.isVip) 1 else 0
                FriendDao.getInstance().createOrUpdateFriend(f)
            }
        }
        return it
    }
}
