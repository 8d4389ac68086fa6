package com.weltario.sxchatapp.ui.fragments.chat

import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.permissions.PermissionInterceptor
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.jolnChannelCode
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import com.weltario.sxchatapp.widget.popup.SelectGroupMemberPopUp
import com.evlador.chatinput.EmojiInputFilter
import com.evlador.chatinput.entity.AtBean
import com.evlador.chatinput.entity.EmojiEntry
import com.evlador.chatinput.entity.FunctionEntity
import com.evlador.chatinput.entity.SpannableStringBuilderAllVer
import com.evlador.chatinput.iml.AdapterItemClickListener
import com.evlador.chatinput.iml.SendClickListener
import com.evlador.chatinput.iml.VoiceOverListener
import java.util.HashMap
import java.util.LinkedList

class JolnChatFragment : BaseFragment<FragmentJolnChatBinding>(),
    ChatSelectPupUp.ChatSelectListener {
    private var isGroup = false
    private var roomInfo: MucRoom? = null

    //tip 真实用户信息
    private var userMy: User? = null


    private var mChatFriend: Friend? = null

    //群昵称
    var mChatName: String? = null

    //当前群聊，群组，群必须
    var mChatId: String? = null

    //我自己的昵称
    var mUserName: String? = null


    private fun setBottomInput() {
        val funcationDataList: MutableList<FunctionEntity> = ArrayList<FunctionEntity>()

        // All three branches currently give the same five entries. The order must match textList
        // index for index and the positions 0 to 4 handled in onItemClick.
        val iconList = if (isGroup) {
            listOf(
                R.drawable.ic_panel_photo, R.drawable.ic_panel_camera, R.drawable.ic_panel_collect,
                R.drawable.ic_panel_card, R.drawable.ic_panel_file
            )
        }else if(jolnChannelCode == "3" || jolnChannelCode == "5" || jolnChannelCode == "6" ||  jolnChannelCode == "8"){
            listOf(
                R.drawable.ic_panel_photo, R.drawable.ic_panel_camera, R.drawable.ic_panel_collect,
                R.drawable.ic_panel_card, R.drawable.ic_panel_file
            )
        } else {
            listOf(
                R.drawable.ic_panel_photo, R.drawable.ic_panel_camera, R.drawable.ic_panel_collect,
                R.drawable.ic_panel_card, R.drawable.ic_panel_file
            )
        }

        val textList = if (isGroup) {
            listOf(
                R.string.chat_poto.toStringValue(), R.string.chat_camera.toStringValue(),
                R.string.chat_collection.toStringValue(), R.string.chat_card.toStringValue(), R.string.chat_file.toStringValue()
            )
        } else if(jolnChannelCode == "3" || jolnChannelCode == "5" || jolnChannelCode == "6" ||  jolnChannelCode == "8"){
            listOf(
                R.string.chat_poto.toStringValue(), R.string.chat_camera.toStringValue(),
                R.string.chat_collection.toStringValue(), R.string.chat_card.toStringValue(), R.string.chat_file.toStringValue()
            )
        } else {
            listOf(
                R.string.chat_poto.toStringValue(), R.string.chat_camera.toStringValue(),
                R.string.chat_collection.toStringValue(), R.string.chat_card.toStringValue(), R.string.chat_file.toStringValue()
            )
        }

        // Pairs each icon with the text at the same index, so textList must be at least as long as
        // iconList.
        iconList.mapIndexed { index, resId ->
            funcationDataList.add(
                FunctionEntity(resId, textList[index])
            )
        }

        mBinding.bottomInput.setFuncationData(funcationDataList)
            .setFuncationClickListener(object : AdapterItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Positions follow the panel order: photo, camera, collect, card, file.
                    when (position) {
                        0 -> {

                            //noVipLimitSendingImages 代表非会员时是否可以发送视频或者图片 1禁止
                            if (CoreManager.getInstance(requireContext()).getConfig().noVipLimitSendingImages == 1) {

                                // A null user also fails this check, so sending is refused when
                                // the user cannot be loaded.
                                if (getUserMy()?.vipType != 1
                                ) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                                // Reached only when vipType is 1, which needs a non-null user, so
                                // the !! cannot fail on a missing user here. The expiry is
                                // multiplied by 1000 before comparing it with
                                // sk_time_current_time, and an expiry equal to the current time
                                // counts as expired.
                                if (getUserMy()!!.vipExpiryTime * 1000 <= TimeUtils.sk_time_current_time()) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                            }

                            PictureHelper.openThumbAll(this@JolnChatFragment,
                                false, 0, 6, 1, 1, 1,
                                30, 3, 61, false
                            ) { onAlbumSelected()(it) }
                        }

                        1 -> {
                            val config = CoreManager.getInstance(requireContext()).getConfig()
                            LogUtils.d(
                                "config.noVipLimitSendingImages==" + config.noVipLimitSendingImages
                                        + " userMy.vipType=" + getUserMy()?.vipType
                                        + " userMy.vipExpiryTime*1000=" + getUserMy()?.vipExpiryTime
                                        + " TimeUtils.sk_time_current_time()=" + TimeUtils.sk_time_current_time()
                            )

                            //noVipLimitSendingImages 代表非会员时是否可以发送视频或者图片 1禁止
                            if (config.noVipLimitSendingImages == 1) {
                                //不等于会员
                                if (getUserMy()?.vipType != 1) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                                if (getUserMy()!!.vipExpiryTime * 1000 <= TimeUtils.sk_time_current_time()) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                            }

                            // In the bottom list, position 0 is "照片" and opens the camera in mode
                            // 1. Any other position opens it in mode 2 for video.
                            XPopup.Builder(requireContext())
                                .asBottomList("", arrayOf("照片", "视频"),
                                    null
                                ) { position, text ->
                                    if(position == 0){
                                        PictureHelper.openCamera(this@JolnChatFragment, 1, false, onPhotoCaptured(), onPhotoCancelled())
                                    }
                                    else{
                                        PictureHelper.openCamera(this@JolnChatFragment, 2, false, onVideoCaptured(), onVideoCancelled())
                                    }
                                }
                                .show()

                        }

                        2 -> {
                            this@JolnChatFragment.findNavController().navigate(R.id.action_to_collect)
                        }

                        3 -> {
                            val popup = SelectContactPopUp(requireContext(), viewLifecycleOwner)
                            popup.showPopupWindow()
                            popup.bindData(onContactSelected())
                        }

                        4 -> {

                            //noVipLimitSendingImages 代表非会员时是否可以发送视频或者图片 1禁止
                            if (CoreManager.getInstance(requireContext()).getConfig().noVipLimitSendingImages == 1) {

                                if (getUserMy()?.vipType != 1
                                ) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                                if (getUserMy()!!.vipExpiryTime * 1000 <= TimeUtils.sk_time_current_time()) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                            }

                            requestSelectFilePermission()
                        }
                    }
                }

            })
            .setSendClickListener(object : SendClickListener {
                override fun onSendClick(view: View, content: String) {
                    goSendText(content)
                }

                override fun onSendReply(view: View, content: String, packId: String) {
                    val textMsg = MessageHelper.getTextMsgBean(
                        mUserId,
                        mUserName,
                        mChatId,
                        mChatName,
                        content
                    )
                    // reply message type
                    textMsg.type = 94

                    val objectId = ChatMessageDao.getInstance().findMsgById(
                        mUserId,
                        mChatId,
                        packId
                    ).toJsonString()
                    textMsg.objectId = objectId

                    // The reply goes to the current chat id, the same id used to look up the
                    // quoted message.
                    notifyToSendMsg(textMsg, toUserId = mChatId)
                }

                override fun onAt() {
                    mChatFriend?.let {
                        // Mentions are offered only for chats whose roomFlag is 1. Nothing happens
                        // when mChatFriend or roomInfo is null.
                        if (it.roomFlag?.toInt() == 1) {
                            showSelectGroupMember()
                        }
                    }
                }

                override fun getAtBeanMap(): HashMap<ForegroundColorSpan, AtBean> {
                    return this@JolnChatFragment.getAtBeanMap()
                }

            })
            .setVoiceOverListener(object : VoiceOverListener {
                override fun noPermission(permission: String) {
                    XXPermissions.with(requireContext())
                        .permission(permission)
                        .interceptor(PermissionInterceptor("我们获取录音权限，用于发送语音消息"))
                        .request { _, isAllGranted ->
                            if (!isAllGranted) {
                                showToast("录音权限获取失败")
                            }
                        }
                }

                override fun onOver(fileName: String, filePath: String, duration: Int) {
                    LogUtils.d("录音时长：$duration 秒，$filePath")
                    // Voice messages are sent with an empty list for the last argument.
                    goSendVoice(filePath, duration, ArrayList())
                }

            })
        // faceScr is read in step with faceImages by a shared index, so it must be at least as
        // long, and a null entry throws at the !!.
        val data: MutableList<EmojiEntry> = LinkedList<EmojiEntry>()
        var i = 0
        for (res in EmojiInputFilter.faceImages) {
            val faceScr = EmojiInputFilter.faceScr[i]
            // The same faceScr value fills both of the first two fields.
            data.add(EmojiEntry(faceScr!!, faceScr, "", res))
            i++
        }
        mBinding.bottomInput.setJolnEmojis(data)


    }

    private fun showSelectGroupMember() {
        roomInfo?.let {
            val popup = SelectGroupMemberPopUp(requireContext(), false)
            popup.showPopupWindow()
            popup.bindData(it.id, it.members) { mucMember, _ ->
                makeAtSpan(mucMember)
            }
        }
    }

    private fun makeAtSpan(mucMember: MucRoomMember?) {
        mucMember?.let {
            val et = mBinding.bottomInput.inputEt
            val editSelectionStart = et.selectionStart
            val editContent = et.text

            val atStr = "@${mucMember.nickName} "
            val spanStr = SpannableStringBuilderAllVer()
            // Drops the one character just before the cursor, which is the typed "@" that
            // triggered onAt. For example, "hi @" with the cursor at 4 keeps "hi ", inserts "@Bob
            // ", then appends whatever followed the cursor. The cursor must be at least 1, or the
            // end index becomes -1.
            spanStr.append(
                editContent.subSequence(0, editSelectionStart - 1)
            )

            val color = Color.parseColor("#63B8FF")
            val atSpan = ForegroundColorSpan(color)
            // With EXCLUSIVE_EXCLUSIVE, text typed right before or after the mention does not take
            // on its colour.
            spanStr.append(atStr, atSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            spanStr.append(
                editContent.subSequence(editSelectionStart, editContent.length)
                )
            et.setText(spanStr)
            // setText resets the cursor, so it is moved to the end of the whole text, not to just
            // after the inserted mention.
            et.setSelection(et.text.length)
            // The span object itself is the key, so the mention is later resolved by this exact
            // span instance. The user id comes from this map, not from the visible nickname.
            getAtBeanMap()[atSpan] = AtBean(mucMember.userId)
            // Hiding the emoji panel is deferred by 200 ms on the edit text's message queue, so it
            // runs after setText and setSelection.
            et.postDelayed({
                mBinding.bottomInput.hideEmojiView(true)
            }, 200)
        }
    }


}
