/*
 * Picks target chats for a forwarded message and sends it to them. recentChats is loaded once from
 * FriendDao, and showChats copies its matches into shownChats, the list on screen. List taps and
 * the contact popup add to selected; through showSelected, the strip, the button state and the
 * count in the button text follow it. confirm loads the message for CenterConfirmDialog's preview,
 * and the dialog's send button runs forward, which sends one copy to each picked chat. Rooms get a
 * copy only when SupportSendHelper's callback allows it; other chats get one directly.
 */
package com.weltario.sxchatapp.ui.fragments.search

import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.MConfirmAdapter
import com.weltario.sxchatapp.base.BaseActivity
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.ActivityMessageinstantBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.SupportSendHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.widget.popup.CenterConfirmDialog
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import java.util.UUID

/**
 * Forwards one message (extras fromUserId: the chat it is in, messageId: its packetId) to chats the
 * user picks: recent conversations (filtered by the search box) or contacts from "创建新的聊天".
 * Tapping a chat again unpicks it. The picked chats show in the strip above; confirming sends each
 * a copy of the message as the user's own, groups only where the user may speak.
 */
class InstantMessageActivity : BaseActivity<ActivityMessageinstantBinding>() {

    private val mLoginUserId: String by lazy { UserCache.getUserId(this) }
    private var fromUserId = ""
    private var messageId = ""
    private var recentChats: List<Friend> = emptyList()
    /**
     * Filled in place by showChats. List taps index into it, so a position always matches the
     * filtered row that was tapped.
     */
    private val shownChats = mutableListOf<Friend>()
    /**
     * Picked chats, kept unique by userId: both toggle and pickContacts check userId before
     * adding.
     */
    private val selected = mutableListOf<Friend>()
    private val recentAdapter by lazy { MConfirmAdapter(shownChats) }
    private val selectedAdapter by lazy { MConfirmAdapter(selected) }
    private var confirmPopup: BasePopupView? = null

    override fun getViewBinding(): ActivityMessageinstantBinding = ActivityMessageinstantBinding.inflate(layoutInflater)

    override fun initView() {
        fromUserId = intent.getStringExtra("fromUserId") ?: ""
        messageId = intent.getStringExtra("messageId") ?: ""
        setStatusBarFull(mBinding.viewStatus)
        mBinding.toolbar.tvPageTitle.text = "选择聊天"
        mBinding.toolbar.llBack.setOnClickListener { finish() }
        mBinding.tvCreateNewmessage.text = "创建新的聊天"
        mBinding.lvRecentlyMessage.adapter = recentAdapter
        mBinding.horizontalListView.setAdapter(selectedAdapter)

        // Read once; later searches only filter this snapshot.
        recentChats = FriendDao.getInstance().getNearlyFriendMsg(mLoginUserId, false)
        showChats("")
        showSelected()

        mBinding.shSearch.doAfterTextChanged { showChats(it?.toString()?.trim() ?: "") }
        mBinding.lvRecentlyMessage.setOnItemClickListener { _, _, position, _ -> toggle(shownChats[position]) }
        mBinding.tvCreateNewmessage.setOnClickListener { pickContacts() }
        mBinding.okBtn.setOnClickListener { confirm() }
    }

    private fun showChats(keyword: String) {
        shownChats.clear()
        // Matching is a case-sensitive substring test on showName; a null showName never matches,
        // and an empty keyword keeps every chat.
        shownChats.addAll(recentChats.filter { keyword.isEmpty() || it.showName?.contains(keyword) == true })
        recentAdapter.notifyDataSetChanged()
    }

    private fun toggle(friend: Friend) {
        val index = selected.indexOfFirst { it.userId == friend.userId }
        // A second tap on the same userId removes it; for example, tapping A, then B, then A
        // leaves [B].
        if (index >= 0) selected.removeAt(index) else selected.add(friend)
        showSelected()
    }

    private fun showSelected() {
        selectedAdapter.notifyDataSetChanged()
        mBinding.addedLayout.visibility = if (selected.isEmpty()) View.GONE else View.VISIBLE
        mBinding.horizontalListView.visibility = if (selected.isEmpty()) View.GONE else View.VISIBLE
        // The button is disabled while nothing is picked, and confirm also returns early for an
        // empty list.
        mBinding.okBtn.isEnabled = selected.isNotEmpty()
        mBinding.okBtn.text = if (selected.isEmpty()) getString(R.string.confirm) else getString(R.string.confirm) + "(${selected.size})"
    }

    private fun pickContacts() {
        // The current picks are passed to the popup as a list of ids.
        val popup = SelectContactPopUp(this, this, ArrayList(selected.map { it.userId }), isShowRoom = true)
        popup.showPopupWindow()
        popup.bindData { friends ->
            friends.filter { f -> selected.none { it.userId == f.userId } }.forEach { selected.add(it) }
            showSelected()
        }
    }

    private fun confirm() {
        if (selected.isEmpty()) return
        // May be null; it is only passed to the dialog for display.
        val message = ChatMessageDao.getInstance().findMsgById(mLoginUserId, fromUserId, messageId)
        confirmPopup = XPopup.Builder(this).asCustom(CenterConfirmDialog(this, selected.toList(), { v ->
            confirmPopup?.dismiss()
            // Any click closes the dialog; only btn_send forwards.
            if (v.id == R.id.btn_send) forward()
        }, message)).show()
    }

    private fun forward() {
        selected.forEach { friend ->
            if (friend.roomFlag == 1) {
                // Sending to a room waits for the callback, and a room it refuses gets nothing.
                SupportSendHelper.isSupportSend(friend, this, this) { isSupport ->
                    if (isSupport) sendCopy(friend)
                }
            } else {
                sendCopy(friend)
            }
        }
        showToast("发送成功")
        finish()
    }

    /** Sends friend a copy of the message, from the user, with a new packetId. */
    private fun sendCopy(friend: Friend) {
        // The message is fetched again for each target, and a target is skipped if the message is
        // no longer found.
        val item: ChatMessage = ChatMessageDao.getInstance().findMsgById(mLoginUserId, fromUserId, messageId) ?: return
        val now = TimeUtils.sk_time_current_time()
        item.fromUserId = mLoginUserId
        item.fromUserName = UserDao.getInstance().getUserByUserId(mLoginUserId)?.nickName
        item.toUserId = friend.userId
        item.upload = true
        item.mySend = true
        item.isGroup = friend.roomFlag == 1
        // Each copy gets a fresh 32-character id without dashes, so no copy shares the original's
        // packetId.
        item.packetId = UUID.randomUUID().toString().replace("-", "")
        // deleteTime adds chatRecordTimeOut days, counted in seconds, to now/1000: a value of 7.0
        // adds 604800, and 1/24 adds 3600.
        item.timeSend = now
        // chatRecordTimeOut is in days; 0 and -1 keep the message forever
        item.deleteTime = if (friend.chatRecordTimeOut == 0.0 || friend.chatRecordTimeOut == -1.0)
            -1 else (now / 1000 + friend.chatRecordTimeOut * 24 * 60 * 60).toLong()
        item.fromId = null
        item.toId = null
        ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, friend.userId, item)
        // The channel code follows isGroup, which was set above from roomFlag.
        ChannelTools.postChannel(if (item.isGroup) ChannelCode.IM_SEND_GROUP_MESSAGE else ChannelCode.IM_SEND_MESSAGE, item)
    }
}
