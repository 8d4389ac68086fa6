/*
 * Suspend extension on ChatSettingFragment that removes or adds the relationship with mToUserId
 * through friendViewModel and then mirrors a successful outcome locally, so it must run inside a
 * coroutine. Removal builds a new-friend message, posts it for sending, drops the relation via
 * FriendHelper, writes placeholder records to FriendDao and NewFriendDao, notifies ListenerManager
 * and posts to the LiveDataBus. Adding picks a message bean by result.type, stores it in
 * NewFriendDao and posts it on the IM send channel. A failed removal is ignored, while a failed
 * add shows its message.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.NewFriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.FriendHelper
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.im.ListenerManager
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue

/**
 * description: 聊天界面关注/好友关系转换
 */
suspend fun ChatSettingFragment.runOperateFriend(isAdd: Boolean) {
    // A false isAdd takes the removal path; a null mToUserId is sent as an empty string.
    if (!isAdd) {
        val resource = friendViewModel.removeFriend(mToUserId ?: "")
        if (resource.success || resource.failure) {
            if (resource.success) {
                // The user and the friend row are read before FriendHelper.removeAttentionOrFriend
                // runs, and the friend row's nickName and userId are used after that call.
                val user = UserDao.getInstance().getUserByUserId(mUserId)
                val shortFriendData = FriendDao.getInstance().getFriend(mUserId, mToUserId)
                val newFriendInfoCache = NewFriendMessage.createWillSendMessage(user, 505, null, shortFriendData)
                newFriendInfoCache?.let {
                    ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND, newFriendInfoCache)
                }
                FriendHelper.removeAttentionOrFriend(mUserId, newFriendInfoCache.userId)
                // 本地打上已删除的信息
                val newMessage = ChatMessage()
                newMessage.content =
                    getString(R.string.has_delete_public_number_place_holder, shortFriendData.nickName)
                newMessage.timeSend = TimeUtils.sk_time_current_time()
                // The placeholder text becomes mUserId's last chat message under the "10001" id,
                // stamped with the current time.
                FriendDao.getInstance().updateLastChatMessage(mUserId, "10001", newMessage)
                newFriendInfoCache.content = getString(R.string.has_delete_public_number_place_holder, shortFriendData.nickName)
                NewFriendDao.getInstance().createOrUpdateNewFriend(newFriendInfoCache)
                // The state change follows createOrUpdateNewFriend, so it acts on the record just
                // written.
                NewFriendDao.getInstance().changeNewFriendState(shortFriendData.userId, 16)
                ListenerManager.getInstance().notifyNewFriend(mUserId, newFriendInfoCache, true)
                // Observers of the "friendStatue" key receive 1 after every successful removal.
                val of = LiveDataBus.getInstance().with("friendStatue")
                of.postValue(1)
            }
        }
    } else {
        // Null ids become empty strings, and 6 is passed as the third argument.
        val resource = friendViewModel.addFriend(mUserId ?: "", mToUserId ?: "", 6)
        if (resource.success || resource.failure) {
            if (resource.success) {
                val result = resource.data
                // Success without data ends silently, with no toast.
                if (result == null){
                    return
                }
                // Only types 1 to 4 are handled; any other type does nothing.
                when (result.type) {
                    2, 4 -> {
                        val content = toStringValue(R.string.added_friend)
                        val fromUser = UserDao.getInstance().getUserByUserId(mUserId)
                        val toUser = User()
                        toUser.userId = mToUserId
                        val sendBean =
                            MessageHelper.getNewFriendWillMsgBean(fromUser!!, toUser, content, 508)
                        NewFriendDao.getInstance().createOrUpdateNewFriend(sendBean)
                        sendBean?.let {
                            ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND, sendBean)
                            // The sent bean's packetId is kept on the fragment in mAddPacketId.
                            mAddPacketId = sendBean.packetId
                        }
                    }
                    1, 3 -> {
                        val content = toStringValue(R.string.hello)
                        val fromUser = UserDao.getInstance().getUserByUserId(mUserId)
                        val toUser = User()
                        toUser.userId = mToUserId
                        val newFriendInfoCache =
                            MessageHelper.getNewFriendWillMsgBean(fromUser!!, toUser, content, 500)
                        // State 10 is set before saving, so the stored record carries it.
                        newFriendInfoCache.state = 10
                        NewFriendDao.getInstance().createOrUpdateNewFriend(newFriendInfoCache)
                        ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND, newFriendInfoCache)
                        showToast("已发送好友申请")
                    }
                }
            }else{
                // A failed add shows the server message, if any.
                resource.message?.let { showToast(it) }
            }
        }
    }
}
