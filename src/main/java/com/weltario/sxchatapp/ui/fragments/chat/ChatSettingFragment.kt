/*
 * Shows the settings screen for a chat with one other user, who is identified by the two ids that
 * toChatPage puts into the arguments. initData loads that user's info through the activity-scoped
 * FriendViewModel, and updateUI fills in the avatar, name, notification, pin and message-expiry
 * rows. Each later action (remark, blacklist, pin, notification, expiry, clear history) launches a
 * coroutine on the view lifecycle, calls the view model, and then updates the views and local
 * DAOs. Blacklist changes happen in two steps: a server call, then an IM message whose packetId is
 * kept in mCurrentPacketId and matched in handleEventBus before afterBlackAction updates the local
 * friend state.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.broadcast.CardcastUiUpdateUtil
import com.weltario.sxchatapp.broadcast.OtherBroadcast
import com.weltario.sxchatapp.databinding.FragmentChatSettingBinding
import com.weltario.sxchatapp.db.bean.Friend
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
import com.weltario.sxchatapp.im.util.MessageUtil
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.event.EventUser
import com.weltario.sxchatapp.ui.fragments.mine.ReportFragment
import com.weltario.sxchatapp.ui.fragments.search.SearchChatHistoryFragment
import com.weltario.sxchatapp.utils.DateFormatUtil
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.getJolnChannel
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import com.weltario.sxchatapp.widget.popup.ChatSelectItem
import java.io.File
import kotlinx.coroutines.launch

class ChatSettingFragment : BaseFragment<FragmentChatSettingBinding>() {

    /**
     * Is null when the fragment has no arguments and "" when the key is missing; the popup
     * handlers use !! on it, so they need arguments to have been set through toChatPage.
     */
    internal val mUserId: String? by lazy { arguments?.getString(key_from_user_id, "") }
    internal val mToUserId: String? by lazy { arguments?.getString(key_to_user_id, "") }
    /**
     * Shared with the host activity, so other fragments of the same activity see the same view
     * model instance.
     */
    internal val friendViewModel by activityViewModels<FriendViewModel>()
    private val businessViewModel get() = friendViewModel
    /**
     * Mirrors whether offline push is on (offlineNoPushMsg != 1); it picks the label and icon and
     * is sent back as the current state when the user toggles notifications.
     */
    var isOpenNotification = false
    /**
     * Seven duration labels, ordered from permanent through one year.
     */
    val overTimeList = listOf(
        toStringValue(R.string.permanent),
        toStringValue(R.string.one_hour),
        toStringValue(R.string.one_day),
        toStringValue(R.string.one_week),
        toStringValue(R.string.one_month),
        toStringValue(R.string.one_season),
        toStringValue(R.string.one_year)
    )

    override fun getViewBinding(): FragmentChatSettingBinding = FragmentChatSettingBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus, false, false)
        setToolBarStyle(mBinding.toolbar.toolbar, toStringValue(R.string.str_chat_info), true, bgColor = R.color.transparent, isShowRightIv = true, rightRes = R.drawable.ic_chat_more)
        // The expiry row is shown only when the channel value equals "off"; any other value,
        // including an empty one, hides it.
        mBinding.stOverTime.visibility = getJolnChannel(requireContext()).let {
            if (it == "off") {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun initData() {
        super.initData()
        // Tied to the view lifecycle, so the request is cancelled when the view is destroyed and
        // updateUI never touches a dead binding. Failed or empty results leave the layout's
        // defaults in place.
        viewLifecycleOwner.lifecycleScope.launch {
            val apiResult = friendViewModel.loadFriendInfo(mToUserId ?: "", mUserId ?: "")
            if (apiResult.success) {
                apiResult.data?.let {
                    updateUI(it)
                }
            }
        }
    }

    private fun updateUI(user: AttentionUser) {
        // Builds the path as prefix / (id % 10000) / id.jpg, for example id "123456" gives
        // ".../3456/123456.jpg". A null id falls back to "0" for the folder and "" for the file
        // name, and any id must parse as an Int.
        mBinding.ivAvatar?.let {
            ImageUtils.loadAvatar(
                requireContext(),
                user.toUserId ?: "",
                "${SPUtils.getInstance().getString("avatarThumbHead")}${File.separator}${(user.toUserId ?: "0").toInt() % 10000}${File.separator}${user.toUserId ?: ""}.jpg".apply {
                    LogUtils.d("avatar==>$this")
                },
                it
            )
        }
        isOpenNotification = user.offlineNoPushMsg != 1
        mBinding.tvNotification.text = toStringValue(if (isOpenNotification) R.string.str_close_notification else R.string.str_open_notification)
        mBinding.ivNotification.setImageResource(if (isOpenNotification) R.drawable.ic_setting_notification else R.drawable.ic_setting_notification_close)
        // These setButtonChecked calls happen without a press, so the switch listener's isPressed
        // check stops them from sending a server update.
        mBinding.sivAddToTop.setButtonChecked(user.openTopChatTime > 0)
        mBinding.sivChatLogo.setButtonChecked(false)
        mBinding.tvUserName.text = getShowName(user)
        mBinding.stvVipTip.visibility = if (user.isVip) View.VISIBLE else View.GONE

        mBinding.stPostWay.setRightContent("已启用加密传输")
        // chatRecordTimeOut is formatted by DateFormatUtil.timeStr, the same formatter
        // changeOverTime uses after a successful change.
        mBinding.stOverTime.setRightContent(DateFormatUtil.timeStr(user.chatRecordTimeOut))

    }

    /**
     * Prefers a non-empty remark; otherwise it returns toNickName, which AttentionUser may leave
     * null.
     */
    private fun getShowName(attentionUser: AttentionUser): String =
        if (attentionUser.remarkName.isNullOrEmpty()) {
            attentionUser.toNickName
        } else {
            attentionUser.remarkName!!
        }


    override fun initListener() {
        super.initListener()
        mBinding.stOverTime.safeClick {
            ChatOverTimeBottomSheetDialogFragment().show(
                childFragmentManager,
                ChatOverTimeBottomSheetDialogFragment.TAG
            )
        }
        // Only user presses get through; programmatic state changes from updateUI or changeSwitch
        // return early, which stops a rollback from starting another request. Type 2 marks this as
        // the pin request.
        mBinding.sivAddToTop.setSwitchListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setSwitchListener
            } else {
                updateTopOrNotification(if (isChecked) 1 else 0, 2)
            }
        }
        mBinding.llNotification.safeClick {
            // Sends type 0 with the current state, 1 while notifications are on and 0 while off;
            // the view model's reply decides the new label.
            updateTopOrNotification(if (isOpenNotification) 1 else 0, 0)
        }
        mBinding.toolbar.ivRight.safeClick {
            // The popup reports a numeric action code; codes 1 to 8 map to report, add friend, add
            // to blacklist, remark, clear history, remove friend, remove from blacklist and toggle
            // notification. The llMore handler below uses the same mapping.
            ChatSettingPopup(this@ChatSettingFragment, itemList = getPopItemList(), hasNotification = isOpenNotification, ownerId = mUserId!!, toUserId = mToUserId!!, clickListener = {
                when (it) {
                    1 -> {
                        reportFriend()
                    }
                    2 -> {
                        operateFriend(true)
                    }
                    3 -> {
                        operateBlackList(true)
                    }
                    4 -> {
                        remarkUser()
                    }
                    5 -> {
                        clearHistory(false)
                    }
                    6 -> {
                        operateFriend(false)
                    }
                    7 -> {
                        operateBlackList(false)
                    }
                    8 -> {
                        updateTopOrNotification(if (isOpenNotification) 1 else 0, 0)
                    }
                }
            }).showPopupWindow()
        }
        mBinding.llMore.safeClick {
            ChatSettingPopup(this@ChatSettingFragment, itemList = getPopItemList(), hasNotification = isOpenNotification, ownerId = mUserId!!, toUserId = mToUserId!!, clickListener = {
                when (it) {
                    1 -> {
                        reportFriend()
                    }
                    2 -> {
                        operateFriend(true)
                    }
                    3 -> {
                        operateBlackList(true)
                    }
                    4 -> {
                        remarkUser()
                    }
                    5 -> {
                        clearHistory(false)
                    }
                    6 -> {
                        operateFriend(false)
                    }
                    7 -> {
                        operateBlackList(false)
                    }
                    8 -> {
                        updateTopOrNotification(if (isOpenNotification) 1 else 0, 0)
                    }
                }
            }).showPopupWindow()
        }
        mBinding.llSearch.safeClick {
            SearchChatHistoryFragment.toSearchChatHistoryFragment(findNavController(), true, mToUserId ?: "")
        }
    }

    //备注
    fun remarkUser() {
        // The title is fixed and the content and hint are empty; whatever text is confirmed, even
        // an empty string, goes straight to setRemark.
        XPopup.Builder(requireContext())
            .asInputConfirm("添加备注", "", "") {
                setRemark(it)
            }
            .show()
    }

    private fun setRemark(content: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The local remark, header name and VIP badge change only after the server accepts.
            // The two broadcasts and the "remark" LiveDataBus event then let other screens refresh
            // their copies.
            val result = friendViewModel.addRemark(mToUserId ?: "", content)
            if (result.success) {
                FriendDao.getInstance().resetRemarkName(mUserId, mToUserId, content)
                mBinding.tvUserName.text = content
                // The badge is read again from the local Friend row, where isVip is compared to 1.
                // A missing row hides it.
                mBinding.stvVipTip.visibility = if(FriendDao.getInstance().getFriend(mUserId, mToUserId)?.isVip == 1){
                    View.VISIBLE
                } else {
                    View.GONE
                }
                CardcastUiUpdateUtil.broadcastUpdateUi(requireContext())
                OtherBroadcast.broadcastRemarkChange(requireContext(), mToUserId, content)
                LiveDataBus.getInstance().with<EventUser>("remark").value = EventUser(mToUserId!!, content)
            }
            if (result.failure) {
                result.message?.let {
                    showToast(it)
                }
            }
        }
    }

    fun reportFriend() {
        // Passes report type 1 and the peer id to the report page.
        ReportFragment.toReportPage(findNavController(), 1, mToUserId ?: "")
    }

    fun operateFriend(isAdd: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            runOperateFriend(isAdd)
        }
    }

    fun operateBlackList(isAdd: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = friendViewModel.operateBlackByUserId(mToUserId ?: "", isAdd)
            // A failure shows nothing here. On success the IM message is built from a new Friend
            // that carries only userId and nickName copied from the local row.
            if (result.success || result.failure) {
                if (result.success) {
                    val fromUser = UserDao.getInstance().getUserByUserId(mUserId ?: "")
                    val oldFriend = FriendDao.getInstance().getFriend(mUserId, mToUserId)
                    val toFriend = Friend()
                    toFriend.userId = oldFriend.userId
                    toFriend.nickName = oldFriend.nickName
                    val message = MessageHelper.getOperateBlackListMsgBean(fromUser, mToUserId ?: "", toFriend, isAdd)
                    message?.let {
                        ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND, it)
                        // Remembering the packetId lets handleEventBus react only to the delivery
                        // outcome of this message and ignore other new-friend events.
                        mCurrentPacketId = it.packetId
                    }
                }
            }
        }
    }

    fun clearHistory(isSync: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Clears the history with the peer, passing a fixed 2 and the isSync flag; the popup
            // always passes false. The result is not checked, so the user gets no feedback.
            val result = friendViewModel.clearMsgHistoryByUserId(mToUserId ?: "", mUserId
                ?: "", 2, isSync)
        }
    }

    /**
     * type 0 is the notification row and type 2 is the pin switch. Only a type 0 success refreshes
     * views, from the returned offlineNoPushMsg; a failure shows the message and, for type 2,
     * flips the switch back.
     */
    fun updateTopOrNotification(isOpen: Int, type: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result =
                friendViewModel.updateTopOrNotification(mToUserId ?: "", mUserId ?: "", isOpen, type)
            if (result.success) {
                result.data?.let {
                    if (type == 0) {
                        it.let {
                            isOpenNotification = it.offlineNoPushMsg != 1
                            mBinding.tvNotification.text = toStringValue(if (it.offlineNoPushMsg == 1) R.string.str_open_notification else R.string.str_close_notification)
                            mBinding.ivNotification.setImageResource(if (it.offlineNoPushMsg == 1) R.drawable.ic_setting_notification_close else R.drawable.ic_setting_notification)
                        }
                    }
                }
            }
            if (result.failure) {
                result.message?.let {
                    showToast(it)
                }
                changeSwitch(type)
            }

        }

    }

    fun changeOverTime(overTime: Double) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The Double goes over as text, so 1.0 is sent as "1.0".
            val result = friendViewModel.updateFriendInfo(mToUserId ?: "", overTime.toString())
            if (result.success) {
                result.data?.let {

                }
            }
            if (result.failure) {
                result.message?.let { showToast(it) }
            }
            if (result.success || result.failure) {
                // On success the row is reformatted, an expiry tip message is posted to the chat,
                // and the new timeout is saved locally. The tip's sender name comes from the local
                // UserDao row for mUserId.
                if (result.success) {
                    mBinding.stOverTime.setRightContent(DateFormatUtil.timeStr(overTime))
                    val message = MessageUtil.generateMessageExpiredAutoDeleteTip(mUserId!!, UserDao.getInstance().getUserByUserId(mUserId).nickName, mToUserId!!, overTime)
                    ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE, message) //发送提示消息
                    //界面消息
                    showToast("操作成功")
                    FriendDao.getInstance().updateChatRecordTimeOut(mToUserId, overTime)
                }
            }
        }

    }

    /**
     * Undoes the optimistic switch change after a failed pin request; a notification failure needs
     * no undo because its views change only on success.
     */
    private fun changeSwitch(type: Int) {
        if (type == 2) {
            mBinding.sivAddToTop.setButtonChecked(!mBinding.sivAddToTop.getButtonChecked())
        }
    }

    /**
     * The list always starts with remark and ends with report; the middle pair depends on the
     * local friend status. Status 1 or 2 adds remove-friend and add-blacklist, -1 adds
     * remove-blacklist and add-friend, and any other value adds add-friend and add-blacklist. With
     * no local friend row only the two fixed items remain.
     */
    fun getPopItemList(): List<ChatSelectItem> {
        val itemList: MutableList<ChatSelectItem> = ArrayList()
        itemList.add(ChatSelectItem(toStringValue(R.string.str_remark), R.drawable.ic_popup_remark))
        val friend = FriendDao.getInstance().getFriend(mUserId ?: "", mToUserId ?: "")
        friend?.let {
            when (it.status) {
                1, 2 -> {
                    itemList.add(ChatSelectItem(toStringValue(R.string.str_remove_friend), R.drawable.ic_popup_remove_friend))
                    itemList.add(ChatSelectItem(toStringValue(R.string.str_add_to_black_list), R.drawable.ic_popup_add_black))
                }

                -1 -> {
                    itemList.add(ChatSelectItem(toStringValue(R.string.str_remove_from_black_list), R.drawable.ic_popup_remove_black))
                    itemList.add(ChatSelectItem(toStringValue(R.string.str_friend_add), R.drawable.ic_popup_add_friend))
                }

                else -> {
                    itemList.add(ChatSelectItem(toStringValue(R.string.str_friend_add), R.drawable.ic_popup_add_friend))
                    itemList.add(ChatSelectItem(toStringValue(R.string.str_add_to_black_list), R.drawable.ic_popup_add_black))
                }
            }
        }
        itemList.add(ChatSelectItem(toStringValue(R.string.str_report), R.drawable.ic_popup_remove_friend))
        return itemList
    }

    /**
     * Set by operateBlackList and cleared once its success or failure event arrives, so a repeated
     * event for the same packet is ignored.
     */
    private var mCurrentPacketId = "" //当前操作的id
    /**
     * Matched against success and failure events just like mCurrentPacketId; an empty value
     * matches nothing because packetIds are checked for non-empty first.
     */
    var mAddPacketId = ""       //操作好友人的id
    override fun handleEventBus(channelCode: Int, data: Any?) {
        super.handleEventBus(channelCode, data)
        when (channelCode) {
            ChannelCode.UI_NEW_FRIEND_STATE_SUCCESS -> {//发送成功
                // Both packet checks run on every success event, so one message could match both
                // ids if they were equal.
                data as NewFriendMessage?
                data?.let {
                    if (!it.packetId.isNullOrEmpty()){
                        if (it.packetId == mCurrentPacketId) {
                            showToast("操作成功")
                            mCurrentPacketId = ""
                            // Message type 509 runs the unblock path and 507 the block path; other
                            // types only show the toast.
                            when(it.type){
                                 //移除黑名单
                                509 -> {
                                    afterBlackAction(it,false)
                                }
                                //添加黑名单
                                507 ->{
                                    afterBlackAction(it,true)
                                }
                            }
                        }
                    }
                    if (!it.packetId.isNullOrEmpty()){
                        if (it.packetId == mAddPacketId) {
                            val fromUser = UserDao.getInstance().getUserByUserId(mUserId)
                            mAddPacketId = ""
                            //加好友完成后本地应该出现一些友好的提示
                            showToast("操作成功")
                            //升级成为好友
                            NewFriendDao.getInstance().ascensionNewFriend(it, 2)
                            val hiMessage = ChatMessage()
                            hiMessage.content = getString(R.string.str_friend_add) + ":" + fromUser.nickName
                            hiMessage.timeSend = TimeUtils.sk_time_current_time()
                            FriendDao.getInstance().updateLastChatMessage(mUserId, "10001", hiMessage)
                            NewFriendDao.getInstance().changeNewFriendState(fromUser.userId, 22)
                            if (fromUser.userType != 2) {
                                FriendDao.getInstance().updateLastChatMessage(mUserId, fromUser.userId, getString(R.string.be_friendand_chat))
                            }
                            ListenerManager.getInstance().notifyNewFriend(mUserId, it, true)
                        }
                    }
                }
            }
            ChannelCode.UI_NEW_FRIEND_STATE_FAILED ->{
                // A failure for either tracked packet clears both ids.
                val message = data as NewFriendMessage?
                if (message != null && !message.packetId.isNullOrEmpty()
                    && (message.packetId == mCurrentPacketId || message.packetId == mAddPacketId)) {
                    showToast("操作失败")
                    mCurrentPacketId = ""
                    mAddPacketId = ""
                }
            }
        }
    }

    //黑名单列表的后续操作
    private fun afterBlackAction(msg: NewFriendMessage,isAddBlackList: Boolean) {
        // The local friend row is updated only if one exists; the NewFriendDao writes at the end
        // always run.
        val fromUser = UserDao.getInstance().getUserByUserId(mUserId)
        FriendDao.getInstance().getFriend(mUserId ?: "", mToUserId)?.let {
//                移除黑名单:更新状态为好友 添加黑名单状态为 黑名单
            if (isAddBlackList) {
                it.status = -1
            } else {
                // When unblocking, the status becomes 19 if the local user's friends entry has
                // isBeenBlack == 1, otherwise 2. Only status 2 promotes the new-friend record and
                // runs the add-friend extras.
                it.status = if (fromUser.friends != null && fromUser.friends.isBeenBlack == 1) 19 else 2
                if (it.status != 19) {
                    NewFriendDao.getInstance().ascensionNewFriend(msg, 2)
                    FriendHelper.addFriendExtraOperation(msg.ownerId, msg.userId)
                }

                val content1 = ChatMessage()
                content1.content = fromUser.nickName + getString(R.string.remove_black_list)
                content1.timeSend = TimeUtils.sk_time_current_time()
                FriendDao.getInstance().updateLastChatMessage(mUserId, "10001", content1)
            }

            // The status chosen above, -1, 19 or 2, is written to the database before the
            // blacklist extras run.
            FriendDao.getInstance().updateFriendStatus(mUserId, mToUserId, it.status)
            FriendHelper.addBlacklistExtraOperation(mUserId, mToUserId)
            if (isAddBlackList) {
                val hiMessage = ChatMessage()
                hiMessage.content = getString(R.string.added_black_list) + " " + fromUser.nickName
                hiMessage.timeSend = TimeUtils.sk_time_current_time()
                FriendDao.getInstance().updateLastChatMessage(mUserId, "10001", hiMessage)
            }
        }
        NewFriendDao.getInstance().createOrUpdateNewFriend(msg)
        // Records the message and then sets the new-friend state to 18 after a block or 27 after
        // an unblock.
        NewFriendDao.getInstance().changeNewFriendState(fromUser.userId, if (isAddBlackList) 18 else 27)
    }

    override fun isNeedEventBus(): Boolean = true

    companion object {
        private const val key_from_user_id = "userId"
        private const val key_to_user_id = "toUserId"

        /**
         * Uses the same keys that mUserId and mToUserId read, so the ids reach the lazy properties
         * unchanged; the action id leads to this settings screen.
         */
        fun toChatPage(controller: NavController, toUserId: String, fromUserId: String) {
            controller.navigate(R.id.action_to_chat_setting, bundleOf(key_to_user_id to toUserId, key_from_user_id to fromUserId))
        }
    }

}
