package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.luck.picture.lib.entity.LocalMedia
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.utils.VoicePlayer
import com.weltario.sxchatapp.utils.XfileUtils
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.widget.VoiceAnimView
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import org.json.JSONObject

/**
 * Chat screen for one friend or one room. Every click handler below first checks the multi-select
 * flag, so while multi-select is on, taps and long presses never open previews, pages or popups.
 */
class JolnChatFragment : BaseFragment<FragmentJolnChatBinding>(), ChatSelectPupUp.ChatSelectListener {

    companion object

    var isGroup: Boolean = false
    private var mChatAdapter: ChatAdapter? = null

    var mChatFriend: Friend? = null

    private var roomInfo: MucRoom? = null

    var mChatName: String = ""

    var mChatId: String = ""

    private val mChatMsg: MutableList<ChatMessage> = mutableListOf()

    private var atPacId: String? = ""

    override fun initListener() {
        super.initListener()
        getMBinding().toolbar.ivRight.safeClick {
            // 打开聊天详情页
            findNavController().navigate(
                R.id.action_to_chat_setting,
                bundleOf(
                    "friendUserId" to mChatFriend?.userId,
                    "roomId" to mChatFriend?.roomId,
                )
            )
        }
        mChatAdapter?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener<ChatMessage> {
            override fun onLongClick(adapter: BaseQuickAdapter<ChatMessage, *>, view: View, position: Int): Boolean {
                if (getMoreSelectObserver().value == true) return true
                showPop(adapter, position, view);
                return true
            }
        })

        mChatAdapter?.setOnDebouncedItemClick(block = object : BaseQuickAdapter.OnItemClickListener<ChatMessage> {
            override fun onClick(adapter: BaseQuickAdapter<ChatMessage, *>, view: View, position: Int) {
                if (getMoreSelectObserver().value == true) return
                adapter.getItem(position)?.let { item ->
                    when (item.type) {
                        // 语音
                        3 -> {
                            view.findViewById<VoiceAnimView>(R.id.voice_view)?.let { voiceView ->
                                VoicePlayer.instance().playVoice(voiceView)
                            }
                        }

                        // 图片
                        2 -> {

                            // The gallery is built from every image message in the adapter, in
                            // list order, so the preview index counts images only. Example: items
                            // [text, image A, voice, image B] give mediaList [A, B], and tapping B
                            // opens index 1.
                            val mimesPhotos = mChatAdapter?.items?.filter { it.type == 2 }

                            val mediaList = ArrayList<LocalMedia>().apply {
                                mimesPhotos?.forEachIndexed { index, data ->
                                    add(LocalMedia().apply {
                                        path = data.content
                                        this.position = index
                                        fileName = data.packetId
                                    })
                                }
                            }

                            // The tapped image is found by packetId, which was stored in fileName;
                            // if it is not in the list, no preview opens.
                            val currPotion = mediaList.indexOfFirst { it.fileName == item.packetId }
                            if (currPotion != -1)
                                PictureHelper.toPreviewPhoto(
                                    this@JolnChatFragment,
                                    mediaList,
                                    currPotion
                                )


                        }

                        // 视频
                        6 -> {
                            // The video preview always holds only the tapped message, and its mime
                            // type is fixed to video/mp4 whatever the file is.
                            val mediaList = mutableListOf(LocalMedia().apply {
                                path = item.content
                                this.position = 0
                                mimeType = "video/mp4"
                                fileName = item.packetId
                            })
                            PictureHelper.toPreviewVideo(
                                this@JolnChatFragment,
                                mediaList
                            )
                        }

                        // 聊天记录
                        85 -> {
                            findNavController().navigate(
                                R.id.action_to_chat_his,
                                bundleOf(
                                    "title" to item.objectId,
                                    "content" to item.content,
                                )
                            )
                        }

                        // 名片
                        8 -> {
                            findNavController().navigate(
                                R.id.action_to_user_info,
                                bundleOf(
                                    "user_id" to item.objectId
                                )
                            )
                        }

                        // 提示消息
                        10 -> {
                            LogUtils.d("提示消息点击${item.objectId}==>${getMUserId()}${item.fromUserId}")

                            item.objectId?.let {
                                // Only non-empty hint messages from someone else act. The three
                                // checks are plain substring tests on the raw objectId, and all
                                // three keys must appear before the invite confirmation opens.
                                if ((it.isNotEmpty()) && (getMUserId() != item.fromUserId)) {
                                    if (it.contains("userIds")) {
                                        if (it.contains("userNames")) {
                                            if (it.contains("isInvite")) {
                                                LogUtils.d("提示消息点击群邀请确认")
                                                findNavController().navigate(
                                                    R.id.action_to_confirm_invite,
                                                    bundleOf(
                                                        "friendUserId" to mChatFriend?.userId,
                                                        "roomId" to mChatFriend?.roomId,
                                                        "messageId" to item.packetId,
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        // 群公告
                        905 -> {
                            findNavController().navigate(
                                R.id.action_to_notice,
                                bundleOf(
                                    "roomId" to mChatFriend?.roomId
                                )
                            )
                        }

                        // 群文件
                        401 -> {
                            findNavController().navigate(
                                R.id.action_to_room_file,
                                bundleOf(
                                    "roomId" to mChatFriend?.roomId,
                                    "allowUpload" to (mChatFriend?.roomRole != 3 || getRoomInfo()?.allowUploadFile == 1)
                                )
                            )


                        } //允许群成员上传文件
                        // 邀请进群
                        45 -> {
                            findNavController().navigate(
                                R.id.action_to_invite_join_room,
                                bundleOf(
                                    "friendUserId" to mChatFriend?.userId,
                                    "roomId" to mChatFriend?.roomId,
                                    "messageId" to item.packetId,
                                    "roomName" to item.content,
                                    "roomNumber" to item.fileSize,
                                    "roomJid" to item.objectId,
                                    "inviteSelfInvitedUserId" to item.fromUserId,
                                    "inviteSelfInvitedUserName" to item.fromUserName,//被邀请加入群的人
                                )
                            )
                        }

                        // objectId 中带有原消息的 JSON
                        94 -> {
                            if (!item.objectId.isNullOrEmpty()) {
                                // objectId must hold a JSON object. Its inner type picks the
                                // preview; only 2, 6 and 74 do anything, and other types are
                                // ignored.
                                JSONObject(item.objectId).let { json ->
                                    when (json.optInt("type")) {
                                        2 -> {
                                            val url = json.optString("content")
                                            val mediaList = mutableListOf(LocalMedia().apply {
                                                path = url
                                                this.position = 0
                                                fileName = json.optString("messageId")
                                            })
                                            PictureHelper.toPreviewPhoto(
                                                this@JolnChatFragment,
                                                mediaList,
                                                0
                                            )
                                        }

                                        6, 74 -> {
                                            // For type 74 the content is itself JSON for a
                                            // VideoItem. If parsing fails or videoUrl is null, the
                                            // path is empty.
                                            val url =
                                                if (json.optInt("type") == 74) {
                                                    runCatching {
                                                        val videoItem = GsonUtils.fromJson(
                                                            json.optString("content"),
                                                            VideoItem::class.java
                                                        )
                                                        videoItem?.videoUrl
                                                    }.getOrNull() ?: ""
                                                } else {
                                                    json.optString("content")
                                                }
                                            val mediaList = mutableListOf(LocalMedia().apply {
                                                mimeType = "video/mp4"
                                                path = url
                                                this.position = 0
                                                fileName = json.optString("messageId")
                                            })
                                            PictureHelper.toPreviewVideo(
                                                this@JolnChatFragment,
                                                mediaList
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // 推荐视频
                        74 -> {
                            // 处理推荐视频点击事件
                            val videoItem =
                                runCatching { GsonUtils.fromJson(item.content, VideoItem::class.java) }.getOrNull()
                            // If the content does not parse as a VideoItem, the tap does nothing.
                            // Otherwise the detail page gets a single id starting at index 0.
                            videoItem?.let { video ->
                                // 构建视频ID列表
                                val videoIds = arrayListOf(video.id)
                                findNavController().navigate(
                                    R.id.action_global_to_video_detail, bundleOf(
                                        "video_ids" to videoIds,
                                        "start_index" to 0
                                    )
                                )
                            }
                        }

                        // 文件
                        9 -> {
                            LogUtils.d("TYPE_FILE===>" + item.content + "====>" + item.filePath)
                            // filePath is preferred and content is the fallback. The suffix is the
                            // text after the last comma, lowercased: "report,PDF" gives "pdf".
                            // With no comma the suffix is empty.
                            var fileSuffix =
                                if (item.filePath.isNullOrEmpty()) item.content else item.filePath
                            val lastIndex = fileSuffix.lastIndexOf(",")
                            fileSuffix = if (lastIndex > -1) {
                                fileSuffix.substring(lastIndex + 1).lowercase()
                            } else ""
                            var file = FileBean()
                            file.nickname = item.filePath
                            file.url = item.content
                            file.name = item.packetId
                            file.size = item.fileSize.toLong()
                            file.type = XfileUtils.getFileType(fileSuffix)

                            findNavController().navigate(
                                R.id.action_to_file_detail,
                                bundleOf(
                                    "fileBean" to file,
                                )
                            )
                        }
                    }
                }

            }
        })

        mChatAdapter?.addOnItemChildClickListener(R.id.iv_avatar,
            object : BaseQuickAdapter.OnItemChildClickListener<ChatMessage> {
            override fun onItemClick(
                adapter: BaseQuickAdapter<ChatMessage, *>,
                view: View,
                position: Int
            ) {
                if (getMoreSelectObserver().value == true) return

                if (isGroup) {
                    // 判断群主是否禁止普通成员私聊，而且此账号是普通成员才提示
                    if (getRoomInfo()?.allowSendCard == 1 || getRoomInfo()?.member?.role != 3) {
                    } else {
                        showToast("群主已经禁止普通成员私聊")
                        return
                    }
                }
                //判断是否是别人发送的消息，才可以点击别人头像
                if (mChatAdapter?.items?.get(position)?.isMySend() == true) return
                if (isGroup && getRoomErrorMsg().isNotEmpty()) {
                    showToast(getRoomErrorMsg())
                    return
                }
                findNavController().navigate(
                    R.id.action_to_user_info,
                    bundleOf(
                        "user_id" to mChatAdapter?.items?.get(position)?.fromUserId
                    )
                )
            }
        })

        mChatAdapter?.addOnItemChildClickListener(R.id.iv_fail,
            object : BaseQuickAdapter.OnItemChildClickListener<ChatMessage> {
            override fun onItemClick(
                adapter: BaseQuickAdapter<ChatMessage, *>,
                view: View,
                position: Int
            ) {
                if (getMoreSelectObserver().value == true) return

                adapter.getItem(position)?.let { item ->
                    if (item.isMySend() && item.messageState == 2) {
                        // Only messages this user sent that are in state 2 are resent; a tap on
                        // the icon does nothing for other messages.
                        resendFailedMessage(item)
                    }
                }
            }
        })

        getRemarkObserva().observe(this) {
            LogUtils.d("收到 remarkObserva---》$")
            // The remark change applies only to the open chat. The friend row is reloaded from the
            // database; if it is missing, the previous mChatFriend is kept.
            if (mChatId == it.userId) {
                mChatName = it.name ?: ""
                FriendDao.getInstance()
                    .getFriend(getMUserId(), mChatId)?.let { friend -> mChatFriend = friend }

                refreshJolnToolbarFromState()

            }
        }

        getChatMsgObserver().observe(this) {
            LogUtils.d("上传" + it.rate)
            // Upload progress is matched by packetId, and every row with that id is updated and
            // redrawn.
            mChatAdapter?.items?.forEachIndexed { i, item ->
                if (it.id == item.packetId) {
                    item.uploadSchedule = it.rate
                    mChatAdapter?.notifyItemChanged(i)
                }
            }
        }

        getBannedObserver().observe(this) {
            LogUtils.d("收到 banned---》${it.isBanned()}-${it.time}-${it.type}-${it.roomId}--${mChatFriend?.roomId}")
            if (it.roomId == mChatFriend?.roomId) {
                updateBanned(it)

            }
        }

        getMBinding().tvNotice.setOnClickListener { showCurrentNotice() }
        getNoticeObserver().observe(this) {
            // An empty notice hides the banner; a non-empty one also stores the text for
            // showCurrentNotice.
            if (it.isNotEmpty()) {
                getMBinding().tvNotice.text = getString(R.string.notice) + ": $it"
                getMBinding().tvNotice.visibility = View.VISIBLE
                setNoticeContent(it)
            }else{
                getMBinding().tvNotice.visibility = View.GONE
            }

        }

        getRoomInfoObserver().observe(this) { roomId ->
            LogUtils.d("roomId===>" + roomId + "===>" + mChatFriend?.roomId)
            // Room info reloads when the event id matches either the room id or the friend's user
            // id.
            if (roomId == mChatFriend?.roomId || roomId == mChatFriend?.userId)
                loadRoomInfo()
        }

        getMessageObserver().observe(this) {
            mChatAdapter?.items?.forEachIndexed { i, item ->
                if (it.packId == item.packetId) {
                    item.messageState = it.statue
                    mChatAdapter?.notifyItemChanged(i)
                }
            }
        }

        /*撤回消息*/
        if (mChatFriend != null)
            if (mChatFriend!!.roomFlag == 1) {
                getMessageBackObserver().observe(this) { msg ->
                    mChatAdapter?.items?.forEachIndexed { i, item ->
                        if (msg.packId == item.packetId) {
                            // Each recall raises the shared back index before the redraw is
                            // scheduled, so redraws are spaced out: the first recall redraws after
                            // 200 ms, the next after 400 ms, and so on. Content and type change at
                            // once; only the redraw waits. The index is never reset here.
                            setBackIndex(getBackIndex() + 1)
                            item.content = msg.content
                            item.type = msg.type
                            getMBinding().ryChat.postDelayed(Runnable {
                                mChatAdapter?.notifyItemChanged(i)
                            }, getBackIndex() * 200L)
                        }
                    }
                }
            }


        getMessageReadObserver().observe(this) {
            mChatAdapter?.items?.forEachIndexed { i, item ->
                if (it.packId == item.packetId) {
                    item.sendRead = it.statue
                    mChatAdapter?.notifyItemChanged(i)
                }
            }
        }

        getRoomMemberDelObserver().observe(this) {
            if (it.roomId == getRoomInfo()?.id) { // 判断是不是在同一个群
                // If this user is the one removed, the screen closes. Otherwise messages are
                // reloaded through initData only when the removal also deleted messages; if not,
                // just the room info is refreshed.
                if (getMUserId() == it.memberId) { // 判断被踢出是不是本人
                    showToast("被踢出群聊")
                    findNavController().popBackStack()
                } else {
                    //是否需要刷新聊天记录
                    if (it.hasDelMsg) initData() else loadRoomInfo()
                }
            }
        }

        getFriendStatueObserver().observe(this) {
            mChatFriend?.status = it //好友上下线状态
        }


        // Turning multi-select on hides back, settings and the input bar, and shows cancel and the
        // action bar. Turning it off restores them.
        getMoreSelectObserver().observe(this) {
            if (it) {
                mChatAdapter?.setMoreSelect(true)
                mChatAdapter?.notifyDataSetChanged()
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.ll_back).visibility = View.GONE
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.tv_more_select_cancel).visibility =
                    View.VISIBLE
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.iv_right).visibility = View.GONE
                getMBinding().more.llMore.visibility = View.VISIBLE
                getMBinding().bottomInput.visibility = View.GONE
            } else {
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.ll_back).visibility = View.VISIBLE
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.tv_more_select_cancel).visibility =
                    View.GONE
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.iv_right).visibility = View.VISIBLE
                mChatAdapter?.setMoreSelect(false)
                getMBinding().more.llMore.visibility = View.GONE
                getMBinding().bottomInput.visibility = View.VISIBLE

                // Selection flags are cleared in both the adapter items and the view model's
                // current list, so no message stays marked when multi-select is turned on again.
                mChatAdapter?.items?.forEach {
                    if (it.isMoreSelected) it.isMoreSelected = false
                }
                getImViewModel().currentChatList.forEach {
                    if (it.isMoreSelected) it.isMoreSelected = false
                }

                mChatAdapter?.notifyDataSetChanged()

            }

        }

        LiveDataBus.getInstance().with<String>("friendNameUpDate").observe(this) {
            if (mChatId == it) {
                // If the friend is not in the database, the current name is kept.
                mChatName = FriendDao.getInstance().getFriend(getMUserId(), mChatId)?.nickName
                    ?: mChatName
                FriendDao.getInstance()
                    .getFriend(getMUserId(), mChatId)?.let { friend -> mChatFriend = friend }

                refreshJolnToolbarFromState()

            }
        }

        setMoreListener()

        getMBinding().msgUpLl.setOnClickListener {
            if (!atPacId.isNullOrEmpty()) {
                mChatAdapter?.items?.forEachIndexed { i, msg ->
                    if (msg.packetId == atPacId) {
                        // The scroll is posted so it runs after pending layout. atPacId is cleared
                        // and the banner hidden only when the message is among the loaded items;
                        // otherwise the banner stays.
                        getMBinding().ryChat.post {
                            getMBinding().ryChat.layoutManager?.scrollToPosition(i)
                            atPacId = ""
                            getMBinding().msgUpLl.visibility = View.GONE
                        }
                    }
                }
            }

        }

        getMessageListRefreshObserver().observe(this) {
            if (mChatId == it) {
                // Only the open chat is reset. The same list instance goes to the view model and
                // then to the adapter.
                mChatMsg.clear()
                getImViewModel().updateMsgList(mChatMsg)
                mChatAdapter?.submitList(mChatMsg)
            }
        }


    }

}
