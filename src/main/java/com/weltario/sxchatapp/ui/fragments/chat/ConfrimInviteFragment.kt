/*
 * Shows a group-invite confirmation screen for one chat message. It reads the friend, message and
 * room ids from the fragment arguments and loads the message from ChatMessageDao. If the message
 * is absent, it shows a toast and pops the navigation stack. initView fills the sender's avatar,
 * the name and the confirm button. initData parses the message's objectId JSON into the invitee
 * grid, the reason and a summary line. Pressing confirm calls the activity-scoped ChatViewModel to
 * add the sender to the room, using the invitee ids that only initData puts into inviteText.
 * Success greys the button and marks the message confirmed, while failure shows the returned
 * message.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.Invite
import com.weltario.sxchatapp.databinding.FragmentConfrimInviteBinding
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.util.MessageUtil
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject
import java.io.File
import kotlinx.coroutines.launch

class ConfrimInviteFragment: BaseFragment<FragmentConfrimInviteBinding>() {
    /**
     * Filled from the arguments; friendId and packet, together with the login user id, locate the
     * message, and the same triple later marks it confirmed.
     */
    var friendId: String = ""
    var packet: String = ""
    var mRoomId: String = ""
    /**
     * Stays null when the arguments are missing or the lookup finds nothing; initData then returns
     * early.
     */
    var message: ChatMessage ?= null
    val mInviteList: ArrayList<Invite> by lazy { ArrayList() }
    /**
     * Read from objectId; an empty value falls back to "0", which selects the count text rather
     * than the single-name text.
     */
    var isInvite: String = "0"
    var reason: String = ""

    /**
     * JSON array of invitee ids, e.g. ids "12,34" become ["12","34"], sent to addMemberToRoom.
     */
    var inviteText = ""

    /**
     * Lazily resolved through requireContext, so it must not be read before the fragment is
     * attached.
     */
    val mLoginUserId: String by lazy {
        UserSp.getInstance(requireContext()).getUserId("")
    }

    private val mAdapter: InviteConfirmAdapter by lazy {
        InviteConfirmAdapter(ArrayList())
    }
    private val chatViewModel: ChatViewModel by activityViewModels()


    override fun getViewBinding(): FragmentConfrimInviteBinding =
        FragmentConfrimInviteBinding.inflate(layoutInflater)


    override fun initView() {
        super.initView()
        arguments?.let {
            friendId = it.getString("friendUserId", "")
            packet = it.getString("messageId", "")
            mRoomId = it.getString("roomId", "")
            message = ChatMessageDao.getInstance().findMsgById(mLoginUserId, friendId, packet)
            if (message == null) {
                // 我这个UI界面的创建方式导致我获取到的message可能为null
                getString(R.string.invite_error).showToast()
                findNavController().popBackStack()
                return
            }
        }
        setTitle()
        // A null sender id becomes "0" for the folder number and "" for the file name.
        val fromUserId = message!!.fromUserId
        // 头像地址: <avatarThumbHead>/<userId % 10000>/<userId>.jpg
        val avatarUrl = SPUtils.getInstance().getString("avatarThumbHead") + File.separator +
                (fromUserId ?: "0").toInt() % 10000 + File.separator + (fromUserId ?: "") + ".jpg"
        LogUtils.d("avatar==>$avatarUrl")
        ImageUtils.loadAvatar(
            requireContext(),
            fromUserId ?: "",
            avatarUrl,
            mBinding.inviteIv
        )
        mBinding.inviteName.text = message!!.fromUserName

        with(mBinding.sureTv) {
            // With isDownload set, the button shows the greyed confirmed state and gets no click
            // handler.
            if (message!!.isDownload) {
                text = R.string.has_confirm.toStringValue()
                setBackgroundResource(R.drawable.main_bg_gray400)
            } else {
                text = R.string.to_confirm.toStringValue()
                setBackgroundResource(R.drawable.main_bg)
                setOnClickListener {
                    inviteFriend()
                }
            }
        }
        initList()
    }

    private fun initList() {
        // Lays the invitees out five per row.
        mBinding.rcConfirm.layoutManager = QuickGridLayoutManager(
            requireContext(),
            5
        )
        mBinding.rcConfirm.adapter = mAdapter

        // Adds 8dp of empty space between grid items instead of drawn lines.
        val spaceDecoration = DividerDecoration.builder(requireContext())
            .asSpace()
            .size(AutoSizeUtils.dp2px(requireContext(), 8f))
            .showFirstDivider()
            .showFirstDivider()
            .build()

        spaceDecoration.addTo(mBinding.rcConfirm)
    }

    private fun inviteFriend(){
        // Scoped to the view lifecycle, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val members = chatViewModel.addMemberToRoom(mRoomId, inviteText, 0, message!!.fromUserId, "1")
            if (members.success) {
                val data = members.data
                if (data != null) {
                    with(mBinding.sureTv) {
                        text = R.string.has_confirm.toStringValue()
                        setBackgroundResource(R.drawable.main_bg_gray400)
                        // Removing the listener stops a second add request after success.
                        setOnClickListener(null)
                    }
                    // 添加成功 已确认加群
                    confirmOther()
                    val userIds = data.userIds
                    // A local tip message is written only when the result has both user ids and a
                    // non-empty msg.
                    if (!userIds.isNullOrEmpty()) {
                        val msg = data.msg
                        if (!msg.isNullOrEmpty()) {
                            MessageUtil.generateTipMessage(
                                mLoginUserId,
                                friendId, msg, true
                            )
                        }
                    }
                }
            }
            // Checked separately from success; a failure with a null message shows nothing.
            if (members.failure) {
                val message = members.message
                if (message != null) {
                    message.showToast()
                }
            }
        }
    }

    private fun confirmOther(){
        // Persists the confirmed state, so the greyed button appears the next time the screen
        // opens.
        ChatMessageDao.getInstance().updateMessageConfirmed(mLoginUserId, friendId, packet)
    }

    private fun setTitle(){
        setStatusBarFull(mBinding.viewStatus, false, false)
        mBinding.toolbar.toolbar.setToolBarStyle(
            title = R.string.invite_detail.toStringValue(),
            true,
            null,
            false,
            R.color.transparent
        )
    }


    override fun initData() {
        super.initData()
        val chatMessage = message ?: return
        val userIds = ArrayList<String>()
        // objectId must be JSON with userIds, userNames, isInvite and reason; org.json getString
        // throws if a key is missing.
        val jsonObject = JSONObject(chatMessage.objectId)
        val userIdsStr = jsonObject.getString("userIds")
        val userNames = jsonObject.getString("userNames")
        // Names are paired with ids by position, e.g. "1,2" and "A,B" give Invite("1","A") and
        // Invite("2","B").
        userIdsStr.split(",").forEachIndexed { index, userId ->
            val inviteName = userNames.split(",")[index]
            val invite = Invite(userId, inviteName)
            mInviteList.add(invite)
            userIds.add(userId)
        }
        inviteText = JSON.toJSONString(userIds)
        isInvite = jsonObject.getString("isInvite")
        if (isInvite.isEmpty()) {
            isInvite = "0"
        }
        reason = jsonObject.getString("reason")
        mBinding.inviteReasonr.text = reason
        mAdapter.submitList(mInviteList)
        // "0" shows the invitee count; any other value shows the first invitee's name followed by
        // the wanna_in text.
        mBinding.inviteNumber.text = if (isInvite == "0") {
            getString(R.string.tip_invite_count_place_holder, mInviteList.size)
        } else {
            "${mInviteList[0].invitedName}${R.string.wanna_in.toStringValue()}"
        }
    }

}
