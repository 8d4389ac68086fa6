/*
 * Shows and edits the settings of one group chat: avatar, name, member grid, notification state
 * and actions such as invite, remove, quit, clear history and pin. initView reads the local Friend
 * and User rows and sets up the member grid. initData then calls loadRoomInfo, which fetches the
 * room through ChatViewModel, stores mRoom and mySelf, and redraws the screen through updateUI.
 * The current user's role in mySelf gates the manager entry, member removal, private chat,
 * renaming and file upload. Server-side changes run on the view lifecycle scope and, on success,
 * update local DAOs or broadcasts, and several of them call loadRoomInfo again.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.broadcast.MsgBroadcast
import com.weltario.sxchatapp.broadcast.MucgroupUpdateUtil
import com.weltario.sxchatapp.broadcast.OtherBroadcast
import com.weltario.sxchatapp.databinding.FragmentGroupSettingBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.MsgRoamTaskDao
import com.weltario.sxchatapp.db.dao.RoomMemberDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.dialog.NormalDialog
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.im.util.MessageUtil
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.ui.fragments.mine.QRCodeFragment
import com.weltario.sxchatapp.ui.fragments.mine.ReportFragment
import com.weltario.sxchatapp.utils.AppUtils
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.utils.toStringValueFormat
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.popup.GroupMorePopUp
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import com.weltario.sxchatapp.R
import java.util.UUID
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils

class GroupSettingFragment : BaseFragment<FragmentGroupSettingBinding>() {


    /**
     * Argument keys for the two ids. toGroupSettingPage writes the same literal strings, so a
     * change to a key must be made in both places.
     */
    private val key_from_user_id = "userId"
    private val key_to_user_id = "toUserId"

    /**
     * Read lazily from the arguments. The value is null when there are no arguments and empty when
     * the key is absent.
     */
    internal val mUserId by lazy { arguments?.getString(key_from_user_id, "") }
    internal val mToUserId by lazy { arguments?.getString(key_to_user_id, "") }
    private val friendViewModel: FriendViewModel by activityViewModels()
    private val imViewModel: IMViewModel by activityViewModels()
    internal val chatViewModel: ChatViewModel by activityViewModels()

    /**
     * Starts empty. updateUI fills it with up to 23 members plus the two action cells.
     */
    private var mAdapter = GroupMemberAdapter(arrayListOf())
    /**
     * Assigned in initView. loadRoomInfo and several click handlers read mFriend.roomId, so they
     * must not run before initView.
     */
    internal lateinit var mFriend: Friend
    private var mUser : User? = null
    /**
     * Null until the first successful loadRoomInfo. Handlers fall back to empty strings or skip
     * their work while it is null.
     */
    internal var mRoom : MucRoom? = null
    /**
     * Created in initView. loadRoomInfo rebinds it whenever it is showing, so its toggles follow
     * fresh room data.
     */
    internal lateinit var morePopUp: GroupMorePopUp

    /**
     * Derived in updateUI from mySelf.offlineNoPushMsg. It is true unless that value is 1.
     */
    internal var isOpenNotification = false

    /**
     * The current user's own membership from the room info. Checks below treat roles 1 and 2 as
     * managers and role 3 as an ordinary member.
     */
    internal var mySelf: MucRoomMember? = null

    companion object {
        fun toGroupSettingPage(controller: NavController, toUserId: String, fromUserId: String) {
            controller.navigate(
                R.id.action_to_group_setting, Bundle().apply {
                    putString("toUserId", toUserId)
                    putString("userId", fromUserId)
                }
            )
        }
    }

    override fun getViewBinding(): FragmentGroupSettingBinding {
        return FragmentGroupSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(getMBinding().viewStatus, isDarkFont = false)
        setToolBarStyle(getMBinding().toolbar.toolbar, bgColor = R.color.transparent)
        mFriend  = FriendDao.getInstance().getFriend(mUserId, mToUserId)
        mUser =  UserDao.getInstance().getUserByUserId(mUserId)
        morePopUp = GroupMorePopUp(requireContext())
        // Five columns, so the 25 cells built by updateUI fill five full rows.
        getMBinding().ryMembers.layoutManager = QuickGridLayoutManager(requireContext(), 5)
        getMBinding().ryMembers.adapter = mAdapter
        DividerDecoration.builder(requireContext()).asSpace()
            .size(AutoSizeUtils.dp2px(requireContext(), 8f))
            .showFirstDivider()
            .showFirstDivider()
            .build()
            .addTo(getMBinding().ryMembers)
    }

    /**
     * Called after an asynchronous load, so it returns early when the fragment is no longer
     * attached, because requireContext and the binding would fail.
     */
    private fun updateUI(mySelf: MucRoomMember?) {
        if (!isAdded) return
        ImageUtils.loadGroupAvatar(requireContext(), mFriend, getMBinding().ivAvatar)
        mySelf?.let {
            // An offlineNoPushMsg of 1 means pushes are off. For example, 1 gives false, and the
            // row then shows the open-notification label and the closed icon.
            isOpenNotification = it.offlineNoPushMsg != 1
            getMBinding().tvNotification.text =
                if (!isOpenNotification) toStringValue(R.string.str_open_notification) else toStringValue(
                    R.string.str_close_notification
                )
            getMBinding().ivNotification.setImageResource(if (!isOpenNotification) R.drawable.ic_setting_notification_close else R.drawable.ic_setting_notification)
           getMBinding().tvUserName.text = mRoom?.name
            // The right toolbar action is visible only to roles 1 and 2. Its text is still set for
            // other roles.
            getMBinding().toolbar.tvRight.visibility = if (it.role==1 || it.role==2){
                View.VISIBLE
            }else{
                View.GONE
            }
            getMBinding().toolbar.tvRight.text = if (it.role==1 || it.role==2) "管理" else "举报"

        }
        mRoom?.let {
            it.members?.let { list ->
                getMBinding().tvGroupNum.text =
                    toStringValueFormat(R.string.str_format_group_people_num, list.size)
                val newList = mutableListOf<MucRoomMember>()
                // The member count label uses the full list. For example, 30 members show 23
                // avatars plus the two marker cells, 25 cells in all. With 10 members the grid has
                // 12 cells.
                if (list.size in 0..23) {
                    newList.addAll(list)
                } else {
                    newList.addAll(list.subList(0, 23))
                }
                // The item click handler recognises these two cells by their nickName values "add"
                // and "remove".
                newList.add(MucRoomMember().apply { nickName = "add" })
                newList.add(MucRoomMember().apply { nickName = "remove" })
                mAdapter.submitList(newList)
            }
        }
    }

    override fun initData() {
        super.initData()
        loadRoomInfo()
    }

    private fun loadRoomInfo() {
        // Launched on the view lifecycle scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result  = chatViewModel.getRoomInfo(mFriend.roomId)
            if (result.success) {
                result.data?.let {
                    if (isAdded) {
                        mySelf = it.member
                        mRoom = it
                        LogUtils.d("mRoom==>${mRoom?.members?.size}")
                        updateUI(mySelf)
                        // Rebinds an open popup with the new membership, member count and name, so
                        // it does not show stale data.
                        if(morePopUp.isShowing){
                          mySelf?.let {
                              morePopUp.bindData(it,mRoom?.userSize?:0,mRoom?.name?:"")
                          }
                        }
                    }
                }
            }
            // Checked separately from success. A failure with a message shows it as a toast, and a
            // failure without one is silent.
            if (result.failure) {
                result.message?.let { err ->
                    showToast(err)
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Does nothing until mySelf has loaded. Roles 1 and 2 open the manager page, and any other
        // role opens the report page with bizType 2 and the room id.
        getMBinding().toolbar.tvRight.safeClick{
            if (mySelf!=null){
                if (mySelf?.role==1 || mySelf?.role==2){
                    // Returns from the click without navigating if the room has not loaded yet.
                    GroupManagerFragment.toManagerPage(findNavController(), mRoom ?: return@safeClick, mySelf!!.role)
                }else{
                    findNavController().navigate(
                        R.id.action_to_report,
                        Bundle().apply {
                            putString("bizId", mRoom?.id?:"")
                            putInt("bizType", 2)
                        }
                    )

                }
            }

        }
        getMBinding().llMore.setOnClickListener(MorePopupClickListener(getMBinding().llMore, this))


        getMBinding().llQrCode.safeClick{
              QRCodeFragment.toQRCodePage(findNavController(), true, mToUserId ?: "", mRoom?.name ?: "")
        }
        morePopUp.addListener(object : GroupMorePopUp.GroupMoreListener {
            override fun changeTop(isCheck: Boolean) {
                // Type 1 is handled as pinning by updateTopOrNotification, and type 0 as the
                // notification setting.
                updateTopOrNotification(if (isCheck) 1 else 0, 1)
            }

            override fun changeNotification(isCheck: Boolean) {
                updateTopOrNotification(if (isCheck) 1 else 0, 0)
            }
          override fun groupName() {
              if (mySelf!=null){
                  // Elvis binds tighter than !=, so a missing room counts as 0. An ordinary member
                  // is blocked unless allowModifyCard is 1. When mySelf is null the check is
                  // skipped.
                  if (mySelf?.role==3 && mRoom?.allowModifyCard?:0!=1){
                      showToast("当前禁止群成员修改群名片")
                      return
                  }

              }
              showUpdateGroupName()
          }

          override fun clearHistory() {
              clearRoomHistory()
          }

           override fun quitGroup() {
              // quit runs only from the dialog's confirm callback. The cancel callback is empty.
              NormalDialog.build(requireContext()).showAndBindData(
                  toStringValue(R.string.tip),
                  toStringValue(R.string.confirm_str_quit_group) + mRoom?.name,
                  {
                      quit()
                  },
                  {}
              )

          }
          override fun report() {
              ReportFragment.toReportPage(findNavController(),2,mRoom?.id?:"")
          }
        })


        getMBinding().llNotification.setOnClickListener(NotificationToggleClickListener(getMBinding().llNotification, this))
        mAdapter.setOnDebouncedItemClick { adapter, _, position ->
            val item = adapter.getItem(position)?:return@setOnDebouncedItemClick
            if (item.nickName == "add") {
                val mSelectPositions = arrayListOf<String>()
                // This collects the userId of every room member, so all current members are
                // marked as already selected.
                mRoom?.members?.forEach {
                    mSelectPositions.add(it.userId)
                }
                SelectContactPopUp(requireContext(),viewLifecycleOwner,mSelectPositions).let {
                    it.showPopupWindow()
                    // The callback receives the chosen contacts. createRoomAfter checks the room
                    // size limit and sends the invite.
                    it.bindData { selected ->
                        mRoom?.let { room -> createRoomAfter(room, selected) }
                    }
                }
                return@setOnDebouncedItemClick
            }
            if (item.nickName == "remove") {

                // Ordinary members cannot open the removal page. When mySelf is null this check
                // and the next are both skipped.
                if (mySelf!=null && mySelf?.role==3){
                    showToast("你不管理员或群主无法操作")
                    return@setOnDebouncedItemClick
                }
                // Returns silently, with no toast, when the member is not allowed to invite.
                if (mySelf!=null && mySelf?.disallowInvite()==true){
                    return@setOnDebouncedItemClick
                }
                mRoom?.let {
                    SelectMemberFragment.toSelectPage(findNavController(),it.id,it,3)
                }
                return@setOnDebouncedItemClick
            }
            // Tapping your own avatar does nothing. Ordinary members can open others' profiles
            // only when allowSendCard is 1.
            if (item.userId!=mUserId){
                if (mySelf!=null && mySelf?.role==3 && mRoom?.allowSendCard?:0!=1){
                    showToast("群主已关闭普通成员私聊")
                    return@setOnDebouncedItemClick
                }
                findNavController().navigate(
                    R.id.action_to_user_info,
                    Bundle().apply {
                        putString("user_id",item.userId)
                    }
                )
            }
        }


        getMBinding().rlNotice.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_notice,
                bundleOf("roomId" to mFriend.roomId)
            )
        }

        getMBinding().rlRoomFile.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_room_file,
                bundleOf("roomId" to mFriend.roomId, "allowUpload" to (mySelf?.role == 3 && mRoom?.allowUploadFile == 1 || mySelf?.role!=3))
            )
        }

        // Reloads only when the event carries the id of the room shown here. Before the first load
        // mRoom is null, so no event matches.
        LiveDataBus.getInstance().with<String>("roomInfoUpdate").observe(viewLifecycleOwner) {
            LogUtils.d("roomInfoUpdate==>$it===${mRoom?.id}")
            if (it==mRoom?.id){
                loadRoomInfo()
            }
        }

        LiveDataBus.getInstance().with<String>("friendNameUpDate").observe(viewLifecycleOwner) {
            if (it==mRoom?.id){
                loadRoomInfo()
            }
        }

        LiveDataBus.getInstance().with<String>("roomInfoUpdate").observe(viewLifecycleOwner) {
            if (it==mRoom?.id){
                loadRoomInfo()
            }
        }

        getMBinding().llRoomMember.safeClick{
            findNavController().navigate(
                R.id.action_to_room_member,
                Bundle().apply {
                    putString("roomId",mFriend.roomId)
                    // Uses the same upload rule as the room file entry, passed here as a Boolean.
                    putBoolean("allowUpload",mySelf?.role==3 && mRoom?.allowUploadFile == 1 || mySelf?.role!=3)
                }
            )
        }
        getMBinding().llSearch.setOnClickListener(SearchChatHistoryClickListener(getMBinding().llSearch, this))
    }

    private fun showUpdateGroupName() {
        XPopup.Builder(requireContext()).asInputConfirm(
            getString(R.string.nickname_in_room), "", "",
            getString(R.string.input_nickname_in_room)
        ) {
            // Input longer than 10 characters is refused before any request. For example, an
            // 11-character name shows the tip and sends nothing.
            if (it.length > 10) {
                showToast(getString(R.string.tip_nickname_in_room))
                return@asInputConfirm
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // The request runs on the view lifecycle scope with this fragment and the entered
                // text.
                UpdateGroupNameRequest(this@GroupSettingFragment,it).run()
            }
        }
            .show()

    }

    internal fun quit() {

        viewLifecycleOwner.lifecycleScope.launch {
            // Removing your own user id from the room is how leaving the group is done.
            val result = chatViewModel.deleteRoomMember(mFriend.roomId, mUserId?:"")
            if (result.success || result.failure) {
                if (result.success) {
                    // Local data is removed before the exit broadcast, so receivers of the
                    // broadcast see the room already gone.
                    deleteFriend()
                    //then broadcast go back main to update ui
                    OtherBroadcast.exitRoom(requireContext(), mFriend.roomId)
                    // Pops up to and including chatFragment, so the user does not land back in the
                    // chat they just left.
                    findNavController().popBackStack(R.id.chatFragment,true);
                } else {
                    result.message?.let { err ->
                        showToast(err)
                    }
                }
            }
        }


    }

    private fun deleteFriend() {
        // Uses the Friend row's userId, or the room jid when that is blank. If both are blank it
        // returns before deleting anything.
        val toUserId :String = (mFriend.userId?.takeIf { f -> f.isNotBlank() })
            ?: (mRoom?.jid?.takeIf { j->j.isNotBlank() } ?: return )
        // Removes the friend row, its message table, the room member table and the roam tasks for
        // this room. It then resets the unread counts and refreshes the message and group UIs.
        FriendDao.getInstance().deleteFriend(mUserId, toUserId)
        ChatMessageDao.getInstance().deleteMessageTable(mUserId, toUserId)
        RoomMemberDao.getInstance().deleteRoomMemberTable(toUserId)
        MsgRoamTaskDao.getInstance().deleteFriendMsgRoamTaskList(mUserId, toUserId)
        MsgBroadcast.broadcastMsgNumReset(requireContext())
        MsgBroadcast.broadcastMsgUiUpdate(requireContext())
        MucgroupUpdateUtil.broadcastUpdateUi(requireContext())
        // Leaves the live group chat session for the same id that was used for the local
        // deletions.
        CoreManager.getInstance(requireContext()).exitMucChat(toUserId)
    }

    private fun clearRoomHistory() {
        viewLifecycleOwner.lifecycleScope.launch {
           val result = chatViewModel.clearRoomHistory(mFriend.roomId)
            if (result.success || result.failure) {
                if (result.success) {
                    // The popup is dismissed only after the server confirms. On failure it stays
                    // open and the error is shown.
                    morePopUp.dismiss()
                    val toUserId = mFriend.userId
                    // Resets the room's last-message fields on the friend row and deletes the
                    // local messages and roam tasks for the room.
                    FriendDao.getInstance().resetFriendRoomMessage(mUserId, toUserId)
                    ChatMessageDao.getInstance().deleteMessageTable(mUserId, toUserId)
                    MsgRoamTaskDao.getInstance().deleteFriendMsgRoamTaskList(mUserId, toUserId)
                    // Broadcasts the room id under a custom action so open screens can empty their
                    // history.
                    val intent = Intent("com.evlador.xmvcappchat_history_empty")
                    intent.putExtra("id", toUserId)
                    requireContext().sendBroadcast(intent)
                } else {
                    result.message?.let { err ->
                        showToast(err)
                    }
                }
            }
        }
    }

    fun createRoomAfter(
        mucRoom: MucRoom,
        mSelectPositions: List<Friend>,
    ) {
        // This local mFriend shadows the field. It writes the Friend row for the room with
        // mUserId as the creator only when no local row exists yet.
        val mFriend = Friend()
        mFriend.ownerId = mUserId
        mFriend.userId = mucRoom.jid
        mFriend.nickName = mucRoom.name
        mFriend.description = mucRoom.desc
        mFriend.roomId = mucRoom.id
        mFriend.roomCreateUserId = mUserId
        mFriend.roomRole = 1
        mFriend.roomFlag = 1
        mFriend.status = 2
        mFriend.timeSend = TimeUtils.sk_time_current_time()
        mFriend.isSecretGroup = mucRoom.isSecretGroup
        if(mucRoom.member!=null){
            mFriend.joinSeqNo = mucRoom.member.joinSeqNo
        }

        // An existing local row is kept as it is, and the freshly built Friend is dropped.
        if (FriendDao.getInstance().getFriend(mUserId, mucRoom.jid) == null) {
            FriendDao.getInstance().createOrUpdateFriend(mFriend)
        }
        MucgroupUpdateUtil.broadcastUpdateUi(requireContext())
        run {
            // A local type 10 message with the new-chat text is saved under the room jid. The UI
            // update is broadcast only when the save succeeds.
            val message = ChatMessage()
            message.type = 10 // 默认显示type为10
            message.fromUserId = mUserId
            message.fromUserName = mUser?.nickName
            message.toUserId = mucRoom.jid
            message.content = getString(R.string.new_friend_chat)
            // A random UUID with its dashes removed, giving a 32-character hex packet id.
            message.packetId = UUID.randomUUID().toString().replace("-".toRegex(), "")
            message.timeSend = TimeUtils.sk_time_current_time()
            val isSuccess = ChatMessageDao.getInstance().saveNewSingleChatMessage(
                mUserId,
                mucRoom.jid,
                message
            )
            if (isSuccess) {
                MsgBroadcast.broadcastMsgUiUpdate(requireContext())
            }
        }
        val ids = mutableListOf<String>()
        var str=""
        var strName=""
        // Builds comma-joined ids and names with no trailing comma. For example, users a, b and c
        // give "a,b,c".
        mSelectPositions.forEachIndexed { index, friend ->
           ids.add(friend.userId)
            if (mSelectPositions.size-1==index){
                str+=friend.userId
                strName+=friend.nickName
            }else{
                str+=friend.userId+","
                strName+=friend.nickName+","
            }
        }
        // The limit counts the selected users plus the current member count. For example, with
        // maxUserSize 500 and 498 members, 2 selections pass and 3 are refused.
        if (ids.size + mucRoom.userSize <= mucRoom.maxUserSize) {
            // The server receives the ids as a JSON array, for example ["a","b"]. The comma
            // strings are kept for the approval request.
            val idsJson = JSON.toJSONString(ids)
            inviteFriend(idsJson, "",mucRoom,str,strName)
        } else {
            showToast(toStringValueFormat(R.string.tip_over_member_size,mucRoom.maxUserSize))
        }
    }

    private fun inviteFriend(ids:String,extra:String,mucRoom:MucRoom,str: String, strName: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The third argument is passed as 1 for every invite made from this screen.
            val result = chatViewModel.addMemberToRoom(mucRoom.id,ids,1)
            if (result.success) {
                result.data?.let {
                    it.userIds?.let { list ->
                        if (list.isNotEmpty() && it.msg.isNotEmpty()) {
                              MessageUtil.generateTipMessage(mUserId ?: "",mucRoom.jid,it.msg,true)
                        }
                    }
                    showToast( "添加成功")
                    // Reloads so the grid and the member count include the new members.
                    loadRoomInfo()
                }
            }
            if (result.failure) {
                result.message?.let {
                    showToast(it)
                }
                if (result.code == 100421) {///需要验证消息
                    // This code means the owner must approve invites. The user is asked for a
                    // reason, and the invite becomes a request instead.
                    showInviteTipDialog(ids,mucRoom,str,strName)
                }
            }
        }

    }

    /**
     * Collects the reason text and passes it to joinRoom together with the id and name strings for
     * the request message.
     */
    private fun showInviteTipDialog(ids :String, room: MucRoom,idsForMsg:String,namesForMsg:String) {
        XPopup.Builder(requireContext())
            .asInputConfirm("加入群组", "", "", "群主已启用'群聊邀请确认'，邀请朋友进群可向群主描述原因。") {
                joinRoom(room, ids, it,idsForMsg,namesForMsg)
            }
            .show()
    }

    /**
     * Does nothing when room is null.
     */
    private fun joinRoom(room :MucRoom?, ids :String, reason :String?,idsFormsg:String,namesFormsg:String) {
        if (room != null) {
            val message = ChatMessage()
            // A type 916 message is sent to room.userId. Its objectId JSON carries the invited ids
            // and names, the room jid, "0" and the reason, where an empty string stands in for a
            // null reason.
            message.type = 916
            message.fromUserId = mUser?.userId
            message.fromUserName = mUser?.nickName
            message.toUserId = room.userId
            message.objectId = AppUtils.initJsonContent(idsFormsg,namesFormsg,room.jid,"0",reason?:"")
            message.packetId = UUID.randomUUID().toString().replace("-".toRegex(), "")
            message.timeSend = TimeUtils.sk_time_current_time()
            // The message is handed to the IM send channel rather than sent directly. The screen
            // then pops back, whatever the later send result.
            ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE, message)
            showToast( "已申请加入群聊 ${room.name}")
            findNavController().popBackStack()
        }
    }

    /**
     * isOpen is 1 or 0 from the popup switch, and type selects the setting.
     */
    internal fun updateTopOrNotification(isOpen :Int, type: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result   = chatViewModel.updateTopOrNotification(mFriend.roomId?:"",mUserId ?: "",isOpen,type)
            if (result.failure) {
                result.message?.let {
                    showToast(it)
                }

            }

            if (result.success || result.failure) {
                if (result.success) {
                    // The local row is looked up by mToUserId. If it is missing, nothing changes
                    // locally, but the room info still reloads.
                    val friendDb = FriendDao.getInstance().getFriend(mUserId, mToUserId)
                    friendDb?.let {

                        // Only types 0, 1 and 2 change the local Friend row. Any type only reloads
                        // the room info afterwards.
                        if (type == 1 || type == 2) {
                            // The action follows the stored topTime, not isOpen. For example,
                            // topTime 0 pins the room using its timeSend, and any other value
                            // unpins it.
                            if (it.topTime == 0L) {
                                FriendDao.getInstance().updateTopFriend(it.userId, it.timeSend)
                            } else {
                                FriendDao.getInstance().resetTopFriend(it.userId)
                            }
                        }
                        if (type == 0) {
                            LogUtils.d("免打扰==》$isOpen")
                            // Stores 1 when isOpen is 1 and 0 otherwise, keyed by mToUserId.
                            FriendDao.getInstance().updateOfflineNoPushMsgStatus(mToUserId, if (isOpen == 1) 1 else 0)
                        }
                    }
                    loadRoomInfo()
                }
            }
        }
    }

}
