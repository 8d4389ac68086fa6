/*
 * Shows an invitation to join a group room and lets the user accept it. initView reads the room
 * details from the fragment arguments and checks the local Friend record to decide whether the
 * bottom area shows the join button or a status note. It also wires the button to initInfo(true),
 * while initData calls initInfo(false) once to refresh the name and member count from the server.
 * initInfo fetches the room through the ChatViewModel shared with the activity and, only when
 * asked, hands it to jolnRoom, which sends the invite request and updates local data on success.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentInviteJoinRoomBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import kotlinx.coroutines.launch

class InviteJoinRoomFragment : BaseFragment<FragmentInviteJoinRoomBinding>() {

    var friend: Friend ?= null
    var mucRoom: MucRoom ?= null
    var roomMember = 0
    var roomJid = ""
    var roomName = ""
    var inviteSelfInvitedUserId = ""
    var inviteSelfInvitedUserName = ""
    var chatKey = "" //密钥

    /**
     * Lazy so that requireContext is only called once the fragment is attached; the result is an
     * empty string when no user id is stored.
     */
    val mLoginUserId: String by lazy {
        UserSp.getInstance(requireContext()).getUserId("")
    }

    private val chatViewModel: ChatViewModel by activityViewModels() //共享的实例

    override fun getViewBinding(): FragmentInviteJoinRoomBinding {
        return FragmentInviteJoinRoomBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        arguments?.run {
            roomJid = getString("roomJid", "")
            roomName = getString("roomName", "")
            // getInt yields 0 when the argument is absent, so the count text then shows 0 until
            // the server refresh.
            roomMember = getInt("roomNumber")
            inviteSelfInvitedUserId = getString("inviteSelfInvitedUserId", "")
            inviteSelfInvitedUserName = getString("inviteSelfInvitedUserName", "")
            chatKey = getString("chatKey", "")
        }
        setTitle()
        mBinding.inviteName.text = roomName
        mBinding.inviteNumber.text = getString(R.string.total_count_place_holder, roomMember)
        mBinding.tvInviteSelfInvitedUserName.text = getString(R.string.type_invite_join_room3, inviteSelfInvitedUserName)
        // The lookup is keyed by the logged-in user and the room jid. With no local record, a
        // placeholder Friend flagged as a room is built so that the avatar loader has something to
        // draw, and joining is offered.
        friend = FriendDao.getInstance().getFriend(mLoginUserId, roomJid)
        if (friend == null) {
            friend = Friend()
            friend!!.userId = roomJid
            friend!!.roomId = roomJid
            friend!!.roomFlag = 1
            setBottomViewShow(true, 0)
        } else {
            // Status 1 still offers rejoining. Any other status is passed on, and 0, for example,
            // falls to the else branch and shows the already-joined text.
            if (friend!!.getGroupStatus() == 1) { //离开状态下
                setBottomViewShow(true, 0)
            } else {
                setBottomViewShow(false, friend!!.getGroupStatus())
            }
        }
        ImageUtils.loadGroupAvatar(requireContext(), friend!!, mBinding.inviteIv)
        mBinding.sureTv.setOnClickListener {
            //加入
            initInfo(true)
        }
    }

    override fun initData() {
        super.initData()
        initInfo(false)
    }

    /**
     * isCanJoln is true only from the button click, so the room is fetched again on each click and
     * the join uses current server data. A failed request or null data leaves the screen
     * unchanged.
     */
    private fun initInfo(isCanJoln: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.getRoomManagerList(roomJid).let { res ->
                if (res.success) {
                    res.data?.let { rooms ->
                        mucRoom = rooms
                        if (mucRoom != null) {
                            mBinding.inviteName.text = mucRoom!!.name
                            mBinding.inviteNumber.text = getString(R.string.total_count_place_holder, mucRoom!!.userSize)
                            // When s is -1, the bottom area shows the status 3 text in place of
                            // the button.
                            if (mucRoom!!.s == -1) {
                                setBottomViewShow(false, 3)
                            }
                            if (isCanJoln) {
                                jolnRoom(mucRoom!!)
                            }
                        } else {
                            setBottomViewShow(false, 2)
                        }
                    }
                }
            }
        }
    }

    /**
     * 加入房间
     */
    private fun jolnRoom(mRoom: MucRoom) {
        // The request carries the server room id and the id of the user named as inviter.
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.inviteToRoom(mRoom.id, inviteSelfInvitedUserId).let { result ->
                if (result.success || result.failure) {
                    if (result.success) {
                        // Only for a user who had left the room: the status is reset to 0, the old
                        // message table for the jid is dropped, and a broadcast carrying the jid
                        // is sent so that listeners can empty their history.
                        if (friend != null && friend!!.getGroupStatus() == 1) {
                            val ownerId = UserSp.getInstance(requireContext()).getUserId("")
                            FriendDao.getInstance().updateFriendGroupStatus(ownerId, mRoom.jid, 0)
                            ChatMessageDao.getInstance().deleteMessageTable(ownerId, mRoom.jid)
                            val msgBroadcast = Intent("com.evlador.xmvcappchat_history_empty")
                            msgBroadcast.putExtra("id", mRoom.jid)
                            BaseApplication.getInstance()?.sendBroadcast(msgBroadcast)
                        }

                        // After 500 ms the button is hidden, and status 0 shows the already-joined
                        // text.
                        mBinding.sureTv.postDelayed({
                            setBottomViewShow(false, 0)
                        }, 500)
                    }
                    if (result.failure) {
                        result.message?.let {
                            showToast(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Navigates to the chat screen only if a local Friend record exists for the jid; the name
     * parameter is not read.
     */
    private fun intoRoom(jid: String, name: String) {
        val friend = FriendDao.getInstance().getFriend(mLoginUserId, jid)
        if (friend != null) {
            val bundle = Bundle().apply {
                putSerializable("friend", friend)
            }
            findNavController().navigate(
                R.id.action_to_chat,
                bundle
            )
        }
    }

    /**
     *
     * @param isCanJoinGroup
     * @param status 群组状态 (2 群已解散，3 群被禁用)
     */
    private fun setBottomViewShow(isCanJoinGroup: Boolean, status: Int) {
        // When the viewer is the inviter, the bottom area is left as the layout defines it.
        if (mLoginUserId == inviteSelfInvitedUserId) {
            return
        }
        if (isCanJoinGroup) {
            mBinding.tvInviteSelfJoined.visibility = View.GONE
            mBinding.sureTv.visibility = View.VISIBLE
        } else {
            mBinding.tvInviteSelfJoined.visibility = View.VISIBLE
            mBinding.sureTv.visibility = View.GONE
            // Status 1 and any status other than 2 or 3 show the same already-joined text.
            when (status) {
                1 -> mBinding.tvInviteSelfJoined.text = getString(R.string.type_invite_join_room5)
                2 -> mBinding.tvInviteSelfJoined.text = getString(R.string.tip_disbanded)
                3 -> mBinding.tvInviteSelfJoined.text = getString(R.string.tip_group_disable_by_service)
                else -> mBinding.tvInviteSelfJoined.text = getString(R.string.type_invite_join_room5)
            }
        }
    }

    private fun setTitle() {
        // Sets a full-screen status bar with light icons and a transparent toolbar with a back
        // button.
        setStatusBarFull(mBinding.viewStatus, isDarkFont = false)
        setToolBarStyle(mBinding.toolbar.toolbar, toStringValue(R.string.type_invite_join_room_bottom),
            true, bgColor = R.color.transparent)
    }

}
