/*
 * Shows another user's profile page and the friend actions that go with it. initData reads the
 * local friend row for the signed-in user and the profile id, then fetches the user from the
 * server on the IO dispatcher and fills the header on the main thread. isFriendObserver then
 * switches the layout between friend and non-friend controls. The click handlers open chat, the
 * remark/delete popup or the QR code page, or send an add request. mFriend is the state these
 * steps share. mAddPacketId links an add request sent here to the delivery result that
 * handleEventBus receives later.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.broadcast.CardcastUiUpdateUtil
import com.weltario.sxchatapp.broadcast.OtherBroadcast
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentUserInfoBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.NewFriendDao
import com.weltario.sxchatapp.db.dao.UserAvatarDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.FriendHelper
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.im.ListenerManager
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.utils.toStringValueFormat
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.popup.MoreUserInfoPopUp

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInfoFragment : BaseFragment<FragmentUserInfoBinding>() {


    /**
     * Friend row for the pair (loginUid, infoUserId), or null when none is stored. isFriend,
     * initData and the delete flow reassign it, and the click handlers read it to decide whether
     * an action is allowed.
     */
    internal var mFriend: Friend? = null
    /**
     * Scoped to the activity so the chat page can read the mCurrentChatId and chatFriend values
     * set here before navigating.
     */
    internal val imViewModel: IMViewModel by activityViewModels()
    private val viewModel: CommonViewModel by viewModels()
    /**
     * Id of the profile being shown, read from the "user_id" argument; it is an empty string when
     * the argument or the bundle is missing.
     */
    internal val infoUserId: String by lazy { arguments?.getString("user_id", "") ?: "" }
    /**
     * packetId of the last friend message posted by addFriend; handleEventBus acts only on events
     * carrying this id and resets it to empty afterwards.
     */
    private var mAddPacketId = ""
    /**
     * Lazy because requireContext only works once the fragment is attached; it is first read
     * inside initData and the click handlers.
     */
    internal val loginUid:String by lazy { UserCache.getUserId(requireContext()) }
    /**
     * Carries true only when the friend row exists with status 2; it is fed with postValue so the
     * IO coroutine in initData can publish to it.
     */
    val isFriendObserver: LiveDataWrapper<Boolean> by lazy {
        LiveDataWrapper<Boolean>()
    }
    internal val friendViewModel: FriendViewModel by activityViewModels()


    override fun getViewBinding(): FragmentUserInfoBinding {
        return FragmentUserInfoBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.root, null, false, backRes = R.color.transparent)

        // These three ids get fixed display names in initData; for them the more and share rows
        // stay hidden, and the friendship observer also leaves the share row alone.
        if (infoUserId == "10000" || infoUserId == "1400" || infoUserId == "100005"){
            mBinding.llMore.isVisible = false
            mBinding.rlShare.isVisible = false
        }else{
            mBinding.llMore.isVisible = true
            mBinding.rlShare.isVisible = true
        }

    }

    //判斷是否是我的朋友
    fun isFriend(){
        // Runs the DAO read on the caller's thread, so it is current at the moment of a click, and
        // publishes the result so the layout follows it.
        mFriend = FriendDao.getInstance().getFriend(loginUid,infoUserId)
        isFriendObserver.postValue(mFriend?.status == 2)
    }

    internal fun userShowsAsVip(user: User): Boolean {
        // VIP comes from either source: vipType 1 counts only while vipExpiryTime multiplied by
        // 1000 is later than TimeUtils.sk_time_current_time(); otherwise the local friend row's
        // isVip == 1 still makes it true, e.g. vipType 1 with an expiry in the past and isVip 1
        // gives true.
        val userVip = user.vipType == 1 && user.vipExpiryTime * 1000L > TimeUtils.sk_time_current_time()
        val friendVip = mFriend?.isVip == 1
        return userVip || friendVip
    }

    override fun initData() {
        super.initData()
        //开启协程去处理数据
        lifecycleScope.launch(Dispatchers.IO) {
            LogUtils.d("infoUserId==>$infoUserId  $loginUid")
            // The local row is read before the network call so userShowsAsVip and the name choice
            // below can use it.
            mFriend = FriendDao.getInstance().getFriend(loginUid, infoUserId)
            LogUtils.d("mFriend==>${mFriend.toString()}")

            // The request sends the cached access token; the result's success and failure flags
            // are checked separately below.
            val result = viewModel.getUserInfo(UserCache.getUserAccessToken(requireContext()), infoUserId)

            if (result.success && result.data != null) {
                //更新网络数据到界面上
                val data = result.data!!
                withContext(Dispatchers.Main) {
                    // The three fixed ids get fixed titles; for your own id the server nickname is
                    // used, and for anyone else the local row's showName, which is null when no
                    // row exists.
                    mBinding.tvUserName.text = when (infoUserId) {
                        "100005" -> "Mi团队"
                        "1400" -> "文件助手"
                        "10000" -> "系统消息"
                        else -> {
                            //如果登录的uid 和服务器的用户id一致,为自己
                            if (loginUid == infoUserId) data.nickName else mFriend?.showName
                        }
                    }

                    mBinding.tvUserName.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (data.sex == 1) R.drawable.ic_male else R.drawable.ic_female
                        ), null
                    )
                    // VIP badge depends on both the server user and the local friend row.
                    mBinding.stvVipTip.isVisible = userShowsAsVip(data)
                    mBinding.tvNickName.text = toStringValueFormat(R.string.str_nickname_format, data.nickName)
                    mBinding.tvUserLink.text = data.account
                    UserAvatarDao.getInstance().saveUpdateTime(data.userId)
                    //加载头像
                    val avatarUrl = "${SPUtils.getInstance().getString("avatarThumbHead")}${File.separator}${(data.userId ?: "0").toInt() % 10000}${File.separator}${data.userId ?: ""}.jpg"
                    // avatarUrl is the stored "avatarThumbHead" prefix, then the user id modulo
                    // 10000 as a folder, then the id itself; e.g. id "123456" gives
                    // prefix/3456/123456.jpg, and a null id becomes "0" for the folder and an
                    // empty file name.
                    LogUtils.d("avatar==>$avatarUrl")
                    ImageUtils.loadAvatar(requireContext(), data.userId ?: "", avatarUrl, mBinding.ivAvatar)

                    // Writes the server nickname into the stored row whenever it differs from the
                    // shown name, so a row with a remark set is rewritten on each load.
                    if (mFriend?.showName != data.nickName) {
                        mFriend?.nickName = data.nickName
                        FriendDao.getInstance().createOrUpdateFriend(mFriend)
                    }

                }
            }

            // On failure, the add button is hidden 500 after being posted, which lands after the
            // observer update below; the button therefore stays hidden even though the observer
            // just showed it for a non-friend.
            if (result.failure) {
                showToast("信息获取失败")
                mBinding.btnAddFriend.postDelayed({
                    mBinding.btnAddFriend.isVisible = false
                }, 500)
            }
            // Runs on both the success and failure paths and uses whichever friend row was read or
            // updated above.
            isFriendObserver.postValue(mFriend?.status == 2)
        }
    }

    private fun updateUI(friend: Friend?) {
        mFriend = friend
        mFriend?.let {
            mBinding.tvUserName.text = it.showName
            mBinding.stvVipTip.isVisible = it.isVip == 1
            mBinding.tvNickName.text = toStringValueFormat(R.string.str_nickname_format, it.nickName)
            mBinding.tvUserLink.text = "id" + it.userId
            val avatarUrl = "${SPUtils.getInstance().getString("avatarThumbHead")}${File.separator}${(it.userId ?: "0").toInt() % 10000}${File.separator}${it.userId ?: ""}.jpg"
            LogUtils.d("avatar==>$avatarUrl")
            ImageUtils.loadAvatar(requireContext(), it.userId ?: "", avatarUrl, mBinding.ivAvatar)
        }
    }

    override fun initListener() {
        super.initListener()

        //发送消息
        val llSendMsg = mBinding.llSendMsg
        llSendMsg.setTriggerDelay(600L)
        llSendMsg.setOnClickListener {
            if (llSendMsg.clickEnable()) {
                // Rereads the friend row before checking it, so a friendship made or removed since
                // the page loaded is taken into account.
                isFriend()
                if(mFriend == null || mFriend?.status != 2){
                    showToast("请加好友")
                }else{
                    // The previous chat is left before the new chat id and friend are set on the
                    // shared view model.
                    imViewModel.leaveChatPage()
                    imViewModel.mCurrentChatId = mFriend?.userId ?: ""
                    mFriend?.let { friend ->
                        imViewModel.chatFriend = friend
                    }
                    // The chat destination receives the friend row as a Serializable under
                    // "friend".
                    findNavController().navigate(R.id.action_to_chat, Bundle().apply {
                        putSerializable("friend", mFriend)
                    })
                }
            }
        }

        //更多
        val llMore = mBinding.llMore
        llMore.setTriggerDelay(600L)
        llMore.setOnClickListener {
            if (llMore.clickEnable()) {
                // Unlike sending a message, this only needs a stored row, whatever its status.
                if(mFriend == null){
                    showToast("请加好友")
                }else{
                    val popUp = MoreUserInfoPopUp(requireContext())
                    // The popup's two callbacks lead to the remark input and to friend removal.
                    popUp.bindListener({ remarkUser() }, { deleteFriend() })
                    popUp.showPopupWindow(it)
                }
            }
        }

        //分享
        val ivShareLink = mBinding.ivShareLink
        ivShareLink.setTriggerDelay(600L)
        ivShareLink.setOnClickListener {
            if (ivShareLink.clickEnable()) {
                if(mFriend == null){
                    showToast("请加好友")
                }else{
                    with(QRCodeFragment.Companion) {
                        // Passes the friend's id and shown name, with empty strings when they are
                        // null.
                        toQRCodePage(findNavController(),false,mFriend?.userId ?: "",mFriend?.showName ?:"")
                    }
                }
            }
        }

        //添加好友
        mBinding.btnAddFriend.setOnClickListener {
            // Uses the ids captured by this page; the server's reply type decides whether a
            // request or an added message is sent.
            addFriend(loginUid, infoUserId)
        }

        //是否是好友
        isFriendObserver.observe(this) {
            LogUtils.d("isFriendObserver==>$it")
            if (infoUserId != "10000" && infoUserId != "1400" && infoUserId != "100005"){
                mBinding.rlShare.isVisible =  it
            }
            mBinding.llCenter.isVisible = it
            mBinding.btnAddFriend.isVisible = !it
        }

        //点击拷贝 userId 到剪切板
        mBinding.rlShare.setOnLongClickListener {
            try {
                val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever tvUserLink currently shows, which initData fills with the
                // account.
                val link = mBinding.tvUserLink.text.toString()
                val mClipData = ClipData.newPlainText("label_userId", link)
                cm.setPrimaryClip(mClipData)
                showToast("复制到剪切板成功")
            } catch(e : Exception) { }
            true
        }
    }

    private fun showInputCode(){
        XPopup.Builder(requireContext())
            .asInputConfirm("输入激活码","","","请输入激活码",{
                commitCode(it)
            })
            .show()
    }

    private fun commitCode(content:String){
        viewLifecycleOwner.lifecycleScope.launch {
            val result =  viewModel.setRegisterCode(content)
            if (result.success || result.failure) {
                if (result.success) {
                    addFriend(loginUid, infoUserId)
                }
                if (result.failure) {
                    result.message?.let { showToast(it) }
                }
            }
        }
    }

    internal fun remarkUser(){
        // The entered text goes to setRemark unchanged, including an empty string.
        XPopup.Builder(requireContext())
            .asInputConfirm("添加备注","","",{
                setRemark(it)
            }).show()
    }

    private fun setRemark(content: String){
        viewLifecycleOwner.lifecycleScope.launch {
            // The server is asked first; local data, the header and the broadcasts change only
            // when it succeeds.
            val result = friendViewModel.addRemark(mFriend?.userId ?: "",content)
            if(result.success){
                mFriend?.remarkName = content
                // Stores the remark keyed by the profile id, while the request above used the
                // friend row's userId.
                FriendDao.getInstance().resetRemarkName(loginUid,infoUserId,content)
                mBinding.tvUserName.text = content
                //首页联系-们刷新界面
                CardcastUiUpdateUtil.broadcastUpdateUi(requireContext())
                //跟刷新app界面备注修改
                OtherBroadcast.broadcastRemarkChange(requireContext(),mFriend?.userId,content)
            }
            if(result.failure){
                result.message?.let { showToast(it) }
            }
        }
    }

    internal fun deleteFriend(){
        // Removal always takes the delete branch of operateFriend.
        operateFriend(false)
    }
    private fun operateFriend(isAdd:Boolean){
        viewLifecycleOwner.lifecycleScope.launch {
            if(!isAdd){ //删除好友
                // On success, the own user and the friend row are read before FriendHelper removes
                // the friendship locally, so friend.nickName is still available for the texts
                // below.
                val result = friendViewModel.removeFriend(infoUserId)
                if(result.success){
                    val userModel = UserDao.getInstance().getUserByUserId(loginUid)
                    val friend = FriendDao.getInstance().getFriend(loginUid,infoUserId)
                    // Builds an outgoing NewFriendMessage with code 505 and posts it on the IM
                    // send channel when one was created.
                    val message = NewFriendMessage.createWillSendMessage(userModel, 505,null,friend)
                    message?.let {
                        ChannelTools.postChannel(
                            ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND,
                            it
                        )
                    }
                    // Removal is keyed by the message's userId.
                    FriendHelper.removeAttentionOrFriend(
                        loginUid,
                        message.userId
                    )
                    //更新最近聊天中的内容
                    val messageBean = ChatMessage()
                    messageBean.content = getString(R.string.has_delete_public_number_place_holder,friend.nickName)
                    messageBean.timeSend = TimeUtils.sk_time_current_time()
                    // The entry for conversation "10001" gets a line naming the deleted friend with
                    // the send time set to now.
                    FriendDao.getInstance().updateLastChatMessage(loginUid,"10001", messageBean)
                    //更新新朋友数据
                    message.content = getString(R.string.has_delete_public_number_place_holder,friend.nickName)
                    // The stored new-friend entry keeps the same deletion text; its state is then
                    // set to 16 for the friend's id.
                    NewFriendDao.getInstance().createOrUpdateNewFriend(message)
                    NewFriendDao.getInstance().changeNewFriendState(friend.userId, 16)
                    //通知好友更新
                    ListenerManager.getInstance().notifyNewFriend(loginUid,message,true)
                    // Leaves the profile once the friendship is gone.
                    findNavController().popBackStack()
                }
            }else{
                val result = friendViewModel.addFriend(loginUid?: "",infoUserId ?: "",6)
                if(result.success  || result.failure){
                    if(result.success){
                        val data = result.data
                        when(data?.type){
                            2,4->{
                                val content = toStringValue(R.string.added_friend)
                                val ourOwnInfo = UserDao.getInstance().getUserByUserId(loginUid)
                                val toUserInfo = User()
                                toUserInfo.userId = infoUserId
                                val newFriendMessage = MessageHelper.getNewFriendWillMsgBean(
                                    ourOwnInfo!!,
                                    toUserInfo,
                                    content,
                                    508
                                )

                                NewFriendDao.getInstance().createOrUpdateNewFriend(newFriendMessage)
                                newFriendMessage?.let {
                                    ChannelTools.postChannel(
                                        ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND,
                                        it
                                    )
                                }
                            }
                        }
                    }else if(result.failure){
                        result.message?.let { showToast(it) }
                    }
                }
            }
        }
    }
    private fun addFriend(mUserId: String?, mToUserId: String?) {
        // Runs in the view's lifecycle scope. Reply types 1 and 3 produce a hello request message,
        // and 2 and 4 produce an added-friend message. Both are stored and posted, and their
        // packetId is remembered for handleEventBus.
        viewLifecycleOwner.lifecycleScope.launch {
            val result =
                friendViewModel.addFriend(mUserId ?: "", mToUserId ?: "", 6)
            if (result.success || result.failure) {
                if (result.success) {
                    result.data?.let {
                        when (it.type) {
                            1,3->{ //发送好友请求
                                val content = toStringValue(R.string.hello)
                                // Own user is looked up by the id passed in and asserted non-null
                                // before the message is built.
                                val ourOwnInfo = UserDao.getInstance().getUserByUserId(mUserId)
                                val toUserInfo = User()
                                toUserInfo.userId = mToUserId
                                val newFriendMessage = MessageHelper.getNewFriendWillMsgBean(
                                    ourOwnInfo!!,
                                    toUserInfo,
                                    content,
                                    500
                                )

                                // The request message is stored with state 10, and the added
                                // message below with state 22, before being stored and posted.
                                newFriendMessage.state = 10

                                NewFriendDao.getInstance().createOrUpdateNewFriend(newFriendMessage)
                                newFriendMessage?.let {
                                    ChannelTools.postChannel(
                                        ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND,
                                        it
                                    )
                                    // Remembering the packetId lets the later delivery event be
                                    // matched to this page.
                                    mAddPacketId = it.packetId
                                }
                                // The toast reports the request as sent once it is posted, before
                                // any delivery confirmation arrives.
                                showToast("已发送好友申请")
                            }
                            2,4->{ //添加好友
                                val content = toStringValue(R.string.added_friend)
                                val ourOwnInfo = UserDao.getInstance().getUserByUserId(mUserId)
                                val toUserInfo = User()
                                toUserInfo.userId = mToUserId
                                val newFriendMessage = MessageHelper.getNewFriendWillMsgBean(
                                    ourOwnInfo!!,
                                    toUserInfo,
                                    content,
                                    508
                                )
                                newFriendMessage.state = 22

                                NewFriendDao.getInstance().createOrUpdateNewFriend(newFriendMessage)
                                newFriendMessage?.let {
                                    ChannelTools.postChannel(
                                        ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND,
                                        it
                                    )
                                    mAddPacketId = it.packetId
                                }

                                showToast("添加了好友")
                            }
                        }
                    }
                } else if (result.failure) {
                    // Server failures show the server's message when it has one.
                    result.message?.let { showToast(it) }
                }
            }
        }
    }

    override fun handleEventBus(channelCode: Int, data: Any?) {
        super.handleEventBus(channelCode, data)
        when (channelCode) {
            ChannelCode.UI_NEW_FRIEND_STATE_SUCCESS -> {
                (data as NewFriendMessage?)?.let {
                    // Events for other packets are ignored, so messages sent elsewhere do not
                    // change this page.
                    if (!it.packetId.isNullOrEmpty() && it.packetId == mAddPacketId) {
                        // The profile user is read from the local user table; its nickname and
                        // userType drive the updates below.
                        val model = UserDao.getInstance().getUserByUserId(infoUserId)
                        mAddPacketId = ""

                        showToast("操作成功")
                        // The delivered new-friend message is passed on with value 2 before the
                        // conversation entries are updated.
                        NewFriendDao.getInstance().ascensionNewFriend(
                            it, 2
                        )

                        val messageBean = ChatMessage()
                        val content =
                            getString(R.string.str_friend_add) + ":" + model.nickName
                        messageBean.content = content
                        messageBean.timeSend = TimeUtils.sk_time_current_time()
                        // The "10001" conversation gets the friend-added text with the current
                        // time as its send time.
                        FriendDao.getInstance().updateLastChatMessage(
                            loginUid,
                            "10001",
                            messageBean
                        )
                        // The new-friend entry for this user is moved to state 22, the same state
                        // addFriend stores for an added message.
                        NewFriendDao.getInstance().changeNewFriendState(
                            model.userId,
                            22
                        )

                        // Users whose userType is not 2 also get a last message in their own
                        // conversation.
                        if (model.userType!=2) {
                            FriendDao.getInstance().updateLastChatMessage(
                                loginUid,
                                model.userId,
                                getString(R.string.be_friendand_chat)
                            )
                        }

                        //通知联系人列表显示
                        ListenerManager.getInstance()
                            .notifyNewFriend(loginUid, it, true)
                        // The UI switches to the friend layout directly; mFriend is not reread
                        // here.
                        isFriendObserver.postValue(true)
                    }
                }
            }
            // On failure, only a toast is shown; no database entries are changed.
            ChannelCode.UI_NEW_FRIEND_STATE_FAILED -> {
                (data as NewFriendMessage?)?.let {
                    // Only a failure for the packet sent from this page clears the pending id.
                    if (!it.packetId.isNullOrEmpty() && it.packetId == mAddPacketId) {
                        showToast("操作失败")
                        mAddPacketId = ""
                    }
                }
            }
        }
    }
}
