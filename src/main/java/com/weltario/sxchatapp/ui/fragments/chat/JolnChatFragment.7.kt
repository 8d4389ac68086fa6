package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.livedatabus.event.EventBanned
import com.weltario.sxchatapp.utils.PreferenceUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import kotlinx.coroutines.launch

class JolnChatFragment : BaseFragment<FragmentJolnChatBinding>(), ChatSelectPupUp.ChatSelectListener {
    private var mPageSize = 10
    override fun initData() {
        super.initData()
        // The fragment may be detached by the time the delayed call runs, so isAdded is checked
        // first.
        mBinding.toolbar.toolbar.postDelayed({
            if (!isAdded) return@postDelayed
            loadLoginUser()
        }, 300)
        loadLocalHistory(false)
        tryConsumePendingShortVideoShare()
        if ((mChatFriend == null || mChatFriend?.isDevice != 1) && !isSearch) {
            mBinding.ryChat.postDelayed({
                if (!isAdded) return@postDelayed
                getNetMsg()
            }, 100)

        }
        // 如果是群聊，则进行获取群信息
        if (mChatFriend != null && mChatFriend?.roomFlag == 1) {
            loadRoomInfo()
        }
    }

    private fun loadLoginUser() {
        LogUtils.d("user-data==>000000")
        lifecycleScope.launch {
            val context = context ?: return@launch
            LogUtils.d("user-data==>token=" + UserCache.getUserAccessToken(context))
            val resource = viewModel.getUserInfo(UserCache.getUserAccessToken(context))
            if (resource.success) {
                userMy = resource.data
                LogUtils.d("user-data==>0000")
            }
        }
    }

    private fun loadRoomInfo() {
        viewLifecycleOwner.lifecycleScope.launch {
            val resource = chatViewModel.getRoomInfo(mChatFriend?.roomId ?: "")
            // hasGetRoomInfo is set on success or failure, so it stays false only while the
            // request is still pending.
            if (resource.success || resource.failure) {
                hasGetRoomInfo = true
                if (resource.success) {
                    // A room with no member entry returns early. roomInfo stays unset and the
                    // input bar is not switched to group mode.
                    if (resource.data?.member == null) {
                        roomErrorMsg = "你已被移除群聊"
                        return@launch
                    }
                    roomInfo = resource.data
                    updateInfo()
                    roomInfo?.let { mBinding.bottomInput.setGroup(true, it.id, it.jid) }
                    roomErrorMsg = ""
                }
                // The error codes are checked even after a success branch has run.
                if (resource.code == 100401) {
                    // 群组禁用
                    roomErrorMsg = "该群因涉及违反相关条例，已经临时封停，暂不能使用"
                } else if (resource.code == 100411) {
                    resource.message?.let { showToast(it) }
                    roomErrorMsg = resource.message ?: "群组不存在"
                }
            }
        }
    }

    private fun updateInfo() {
        if (roomInfo == null) return
        if (roomInfo!!.talkTime > 0) {
            // 全员禁言
            bannedObserver.postValue(EventBanned(2, roomInfo!!.id, roomInfo!!.talkTime, true))
        }
        // The per-user ban is posted only when no room-wide ban is active.
        if (mChatFriend?.roomTalkTime != null && roomInfo!!.talkTime <= 0) {
            // 用户禁言
            bannedObserver.postValue(
                EventBanned(
                    1,
                    mChatFriend!!.roomId,
                    mChatFriend!!.roomTalkTime.toLong(),
                    false
                )
            )
        }

        if (!roomInfo!!.notices.isNullOrEmpty()) {
            noticeObserver.postValue(roomInfo!!.notices[0].text)
        } else {
            noticeObserver.postValue("")
        }
    }

    private fun loadLocalHistory(hasGetNet: Boolean) {
        mUserName = UserDao.getInstance().getUserByUserId(mUserId).nickName
        mChatMsg.clear()
        val lastMsg = ChatMessageDao.getInstance().getLastChatMessage(mUserId, mChatId, minId)
        // With no stored last message, or one with a zero send time, the bound falls back to the
        // current time. Otherwise it sits one unit past that message's send time.
        minId = if (lastMsg == null || lastMsg.timeSend == 0L) {
            TimeUtils.sk_time_current_time()
        } else {
            lastMsg.timeSend + 1
        }
        val list = ChatMessageDao.getInstance().getOneGroupChatMessages(
            ArrayList(),
            mUserId,
            mChatId,
            minId,
            mPageSize
        )
        val currentTime = TimeUtils.sk_time_current_time()
        // An empty or null result leaves mChatMsg cleared and skips updateMsg.
        if (list != null && list.isNotEmpty()) {
            for (msg in list) {
                LogUtils.d("message.deleteTime==>" + msg.deleteTime + "===》currentTime==》" + currentTime)
                // deleteTime is compared against currentTime / 1000, so it is kept in seconds
                // while the clock is read in milliseconds. Expired messages are removed from the
                // database and never shown.
                if (msg.deleteTime > 0 && msg.deleteTime < (currentTime / 1000)) {
                    ChatMessageDao.getInstance()
                        .deleteSingleChatMessage(mUserId, mChatId, msg.packetId)
                    continue
                }
                if (msg.isVerifySignatureFailed) continue
                msg.isGroup = isGroup
                // isAtMe is reset to 0 inside this block, so the stored "messageId" entry is read
                // and cleared only once per load.
                if (isGroup && (mChatFriend?.isAtMe == 1 || mChatFriend?.isAtMe == 2)) {
                    atPacId =
                        PreferenceUtils.getString(
                            BaseApplication.getContext(),
                            "messageId" + mChatFriend?.userId
                        )
                    mChatFriend?.isAtMe = 0
                    FriendDao.getInstance().updateAtMeStatus(mChatFriend?.userId, 0)
                    PreferenceUtils.putString(
                        BaseApplication.getContext(),
                        "messageId" + mChatFriend?.userId,
                        ""
                    )
                }
                // Inserting each message at index 0 reverses the order the DAO returned.
                mChatMsg.add(0, msg)
                if (msg.messageState == 0) msg.messageState = 2
            }
            mBinding.msgUpLl.visibility = if (atPacId.isNullOrEmpty()) View.GONE else View.VISIBLE
            updateMsg()
        }
    }

    // 是否从服务器获取过消息
    var hasGetFromNet: Boolean = false

    // 是否有更多消息需要请求
    var hasMorePage: Boolean = false

    // 展示当前页面第一条消息的时间
    var currentStartTime: Long = 0
}
