/*
 * Post-processes a fetched blacklist page by copying each entry into the local friend database,
 * then returns the same list unchanged. If an entry has no stored Friend, it builds a new one from
 * the entry's fields with status -1 and room flag 0. It also stores the entry's isOpenSnapchat in
 * preferences, under a key built from the entry's userId and the current user's id. If a Friend
 * already exists, only its status is set to -1.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.utils.PreferenceUtils

internal class BlackListProcessor(fromUserId: String) : suspend (List<AttentionUser>?, Boolean) -> List<AttentionUser>? {
    private val fromUserId: String = fromUserId
    /**
     * success is never read. A null or empty
     * list skips all database writes and is returned as is.
     */
    override suspend fun invoke(list: List<AttentionUser>?, success: Boolean): List<AttentionUser>? {
        // 将备注等数据存到数据库
        if (list != null && list.isNotEmpty()){
            for (i in 0 until list.size){
                val attentionUser= list[i]
                if (attentionUser != null) {
                    val toUserId=attentionUser.toUserId
                    // The existence check uses fromUserId and toUserId, but a newly created row
                    // takes its owner from the entry's userId instead.
                    if (FriendDao.getInstance().getFriend(fromUserId,toUserId)==null){
                        val friend=Friend()
                        friend.ownerId = attentionUser.userId
                        friend.userId = attentionUser.toUserId
                        friend.account = attentionUser.account
                        friend.nickName = attentionUser.toNickName
                        friend.remarkName = attentionUser.remarkName
                        friend.timeCreate = attentionUser.createTime
                        friend.status = -1
                        friend.offlineNoPushMsg = attentionUser.offlineNoPushMsg
                        friend.topTime = attentionUser.openTopChatTime
                        PreferenceUtils.putInt(
                            BaseApplication.context,
                            "message_read_fire" + attentionUser.userId + CoreManager.requireSelf(
                                BaseApplication.context).userId,
                            attentionUser.isOpenSnapchat
                        )
                        friend.chatRecordTimeOut = attentionUser.chatRecordTimeOut
                        friend.companyId =attentionUser.companyId
                        friend.roomFlag = 0
                        FriendDao.getInstance().createOrUpdateFriend(friend)
                    }else{
                        // Existing rows keep their stored names and settings. Only the status is
                        // overwritten, so entries already in the list are never refreshed from the
                        // server data.
                        FriendDao.getInstance().updateFriendStatus(fromUserId,toUserId,-1)
                    }
                }
            }
        }
        return list
    }

}
