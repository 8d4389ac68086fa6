/*
 * Builds a short-video share as a private chat message to one friend, saves it locally and
 * announces it without opening the chat screen. The checks on room entries, friend status and the
 * sender's own stored record all come before any message is built. Sending fields, delete time and
 * packet id are filled in next. The database write runs on the IO dispatcher; toasts, the channel
 * post and the chat-page update run on Main.
 */
package com.weltario.sxchatapp.joln.shortvideo

import android.content.Context
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.helper.PrivacySettingHelper
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.IMViewModel
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 静默发送短视频分享私聊消息，不打开聊天；保存成功返回 true。 */
object ShortVideoShareSilentSender {
    suspend fun send(
        context: Context,
        imViewModel: IMViewModel?,
        friend: Friend,
        video: VideoItem,
    ): Boolean {
        // Room entries are refused silently, with no toast.
        if (friend.roomFlag == 1) return false
        // Only status 2 or 8 may proceed; any other status shows a toast on Main and returns
        // false.
        if (friend.status != 2 && friend.status != 8) {
            withContext(Dispatchers.Main) { showToast("请先添加好友") }
            return false
        }
        val myId = UserCache.getUserId(context).trim()
        if (myId.isEmpty()) return false
        // The sender's own user record must exist locally, since its nickname goes into the
        // message.
        val me = UserDao.getInstance().getUserByUserId(myId) ?: return false
        val messageBean =
            MessageHelper.getShortVideoShareMsgBean(
                myId,
                me.nickName.orEmpty(),
                friend.userId,
                friend.showName,
                video,
            )
        messageBean.mySend = true
        messageBean.messageState = 0
        messageBean.fromId =
            if (PrivacySettingHelper.getPrivacySettings(context).multipleDevices == 1) {
                "android"
            } else {
                "chat"
            }
        val chatRecordTimeOut = friend.chatRecordTimeOut
        // Device entries swap in the target ids and keep whatever delete time the helper set.
        if (friend.isDevice == 1) {
            messageBean.toUserName = friend.userId
            messageBean.toUserId = myId
        } else if (chatRecordTimeOut <= 0) {
            messageBean.deleteTime = -1
        } else {
            // The current time divided by 1000, plus the timeout in days as seconds: a 7-day
            // timeout adds 604800.
            messageBean.deleteTime =
                (TimeUtils.sk_time_current_time() / 1000 + chatRecordTimeOut * 24 * 60 * 60)
                    .toLong()
        }
        messageBean.decrypted = true
        messageBean.reSendCount = ChatMessageDao.fillReCount(messageBean.type)
        // A helper-supplied packet id is kept; otherwise a dashless UUID of 32 hex characters is
        // used.
        if (messageBean.packetId.isNullOrEmpty()) {
            messageBean.packetId = UUID.randomUUID().toString().replace("-", "")
        }
        messageBean.timeSend = TimeUtils.sk_time_current_time()
        val ok =
            withContext(Dispatchers.IO) {
                ChatMessageDao.getInstance().saveNewSingleChatMessage(myId, friend.userId, messageBean)
            }
        // On a failed save nothing is posted, so listeners never see the message.
        if (!ok) {
            withContext(Dispatchers.Main) { showToast("发送失败") }
            return false
        }
        withContext(Dispatchers.Main) {
            ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE, messageBean)
            // The open chat page is updated only when it shows this friend.
            if (imViewModel != null && imViewModel.mCurrentChatId == friend.userId) {
                imViewModel.addMsgAndNotifyChatPage(messageBean)
            }
        }
        return true
    }
}
