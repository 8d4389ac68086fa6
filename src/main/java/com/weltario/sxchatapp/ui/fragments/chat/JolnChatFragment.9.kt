package com.weltario.sxchatapp.ui.fragments.chat

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.ui.fragments.search.InstantMessageActivity
import com.weltario.sxchatapp.utils.FileUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

class JolnChatFragment : BaseFragment<FragmentJolnChatBinding>(), ChatSelectPupUp.ChatSelectListener {

    private var isGroup: Boolean = false

    private var mChatAdapter: ChatAdapter? = null

    private var mChatFriend: Friend? = null

    private var mChatName: String? = null

    private var mChatId: String? = null

    private var mUserName :String? = null


    /**
     * 发图片消息
     */
    internal fun sendImage(img: String) {
        if (!isAdded) return
        notifyToSendMsg(MessageHelper.getImageMsgBean(mUserId, mUserName, mChatId, mChatName, File(img)), toUserId = mChatId)
    }

    private fun postMsgToChannel(message: ChatMessage, isRoom: Boolean = isGroup) {
        // Rooms post on channel 8195 and single chats on 8193.
        ChannelTools.postChannel(if (isRoom) 8195 else 8193, message)
        // The success toast only shows while a shared image path is set.
        if (shareImg.isNotEmpty()) {
            showToast("分享成功")
        }
    }

    private var pendingShortVideoShareJson: String = ""
    private var shareImg: String = ""


    /**
     * 发实时音视频 消息
     */

    private fun sendCall(callType: Int) {
        val chatMessage = MessageHelper.getCallMsgBean(mUserId, mUserName, mChatId, mChatName, 0, "", "")
        notifyToSendMsg(chatMessage, toUserId = mChatId)
    }



    private fun goSendText(txt: String) {
        val chatMessage = MessageHelper.getTextMsgBean(mUserId, mUserName, mChatId, mChatName, txt)
        // Mentions are only collected when the text has an "@". A mention of mChatId itself takes
        // over: the other ids are dropped and objectId is mChatId alone.
        if (txt.contains("@")) {
            var eventId = ""
            val atList: MutableList<String> = ArrayList()
            for (entry in atBeanMap.entries) {
                val atBean = entry.value
                if (atBean.userId == mChatId) {
                    mChatId?.let { eventId = it }
                } else {
                    atList.add(atBean.userId)
                }
            }
            if (eventId.isEmpty() && !atList.isNullOrEmpty()) {
                // Otherwise the mentioned ids are joined with spaces, e.g. "u1 u2". Voice messages
                // join theirs with commas.
                eventId = TextUtils.join(" ", atList)
            }
            chatMessage.objectId = eventId
        }
        notifyToSendMsg(chatMessage, toUserId = mChatId)
        // The mention map is cleared after every send, whether or not the text had an "@".
        atBeanMap.clear()
    }




    /**
     * 发送语音
     *
     */

    private fun goSendVoice(vfile: String, voiceLen: Int, atList: MutableList<String>) {
        if (TextUtils.isEmpty(vfile)) {
            return
        }
        val message = getVoiceMessge(vfile, voiceLen, atList, mChatId, mChatName)
        notifyToSendMsg(message, toUserId = mChatId)
    }

    private fun getVoiceMessge(vfile: String, voiceLen: Int, atList: List<String>, friendId: String?, friendNickName: String?): ChatMessage {
        val file = File(vfile)
        // File.length() returns 0 when the file does not exist. The Long is narrowed to Int on the
        // next step.
        val fileSize = file.length()
        val chatMessage = ChatMessage()
        chatMessage.type = 3
        chatMessage.fromUserId = mUserId
        chatMessage.fromUserName = mUserName
        chatMessage.toUserId = friendId
        chatMessage.toUserName = friendNickName
        chatMessage.content = vfile
        chatMessage.filePath = vfile
        chatMessage.fileSize = fileSize.toInt()
        chatMessage.timeLen = voiceLen
        // An empty list leaves objectId as an empty string.
        chatMessage.objectId = TextUtils.join(",", atList)
        chatMessage.setIsReadDel(0)

        return chatMessage

    }


    /**
     * 发送视频
     *
     */

    internal fun sendVideo(img: String) {
        val chatMessage = MessageHelper.getVideoMsgBean(mUserId, mUserName, mChatId, mChatName, File(img))
        notifyToSendMsg(chatMessage, toUserId = mChatId)
    }


    /**
     * 发送文件
     *
     *
     */

    private fun sendFile(file: File) {
        // Image and video files are chosen by name and sent as image or video messages. Anything
        // else goes as a plain file.
        if (FileUtils.isImageFile(file.name)) {
            sendImage(file.absolutePath)
        } else if (FileUtils.isVideoFile(file.name)) {
            sendVideo(file.absolutePath)
        } else {
            val bean = MessageHelper.getFileMsgBean(mUserId, mUserName, mChatId, mChatName, file)
            notifyToSendMsg(bean, toUserId = mChatId)
        }
    }

    /**
     * 消费待发送的短视频分享：私聊好友 [mChatFriend] 时发送分享消息，群聊时仅清空缓存。
     */
    private fun tryConsumePendingShortVideoShare() {
        // The cached share is consumed at most once. It is cleared before parsing, so bad JSON or
        // a missing friend drops it without a retry.
        if (pendingShortVideoShareJson.isEmpty()) return
        val chatFriend = mChatFriend
        // In a room the share is discarded and nothing is sent.
        if (chatFriend != null && chatFriend.roomFlag == 1) {
            pendingShortVideoShareJson = ""
            return
        }
        val json = pendingShortVideoShareJson
        pendingShortVideoShareJson = ""
        val video = runCatching { GsonUtils.fromJson(json, VideoItem::class.java) }.getOrNull() ?: return
        val mFriend = mChatFriend ?: return
        val friendId = mFriend.userId
        val chatMessage = MessageHelper.getShortVideoShareMsgBean(
            mUserId, mUserName, friendId, mChatName, video
        )
        // The message is addressed to friendId, but the send call is given mChatId.
        notifyToSendMsg(chatMessage, toUserId = mChatId)
        showToast("分享成功")
        val videoId = video.id.trim()
        // A blank id still sends the share but skips the success broadcast.
        if (videoId.isNotEmpty()) {
            LiveDataBus.getInstance().with("shortVideoShareSuccess").postValue(videoId)
            viewLifecycleOwner.lifecycleScope.launch {
                LogUtils.dTag("shortVideoShareSuccess", videoId)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request 7 returns a picked document. A path that cannot be resolved is rejected
                // with a toast.
                7 -> {
                    val path = FileUtils.getPath(requireContext(), data?.data)
                    if (!path.isNullOrEmpty()) {
                        sendFile(File(path))
                    } else {
                        showToast("不支持的文件类型")
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            // Cancelled results and other request codes are passed to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }

    }


    override fun copyText(position: Int, v: View) {
        val mClipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (v.findViewById<TextView>(R.id.tv_content) != null) {
            mClipboard?.setPrimaryClip(ClipData.newPlainText(null, mChatAdapter?.items?.get(position)?.content ?: ""))
            showToast("${toStringValue(R.string.str_pop_copy)}${toStringValue(R.string.str_success)}")

        }
    }

    override fun replyMsg(msgId: String, position: Int, v: View) {
        // The position only guards against an empty or short list. The message itself is found by
        // msgId.
        if (mChatAdapter?.items.isNullOrEmpty() || position >= mChatAdapter!!.items.size)
            return
        val bean = mChatAdapter!!.items.firstOrNull { it.packetId == msgId }
        bean?.let {
            val replyMessage = toStringValue(R.string.str_pop_reply) + bean.fromUserName + ":" + bean.getSimpleContent(requireContext())
            showToast("回复消息")
            mBinding.bottomInput.setReplyMessage(replyMessage, bean.packetId)
        }
    }

    override fun forwardMsg(position: Int, v: View) {
        val data = mChatAdapter?.items ?: emptyList()
        if (position < data.size) {
            val message = data[position]
            // Burn-after-reading messages cannot be forwarded.
            if (message.isReadDel) {
                showToast(toStringValue(R.string.cannot_forwarded))
                return
            }
            val intent = Intent(requireContext(), InstantMessageActivity::class.java)
            intent.putExtra("fromUserId", mChatId)
            intent.putExtra("messageId", message.packetId)
            requireContext().startActivity(intent)
        }
    }

    override fun collectMsg(msgId: String, position: Int, v: View) {
        val bean = mChatAdapter?.items?.firstOrNull { it.packetId == msgId }
        // Burn-after-reading and signed messages cannot be collected. An unknown msgId does
        // nothing.
        if (bean?.isReadDel == true) {
            showToast(toStringValue(R.string.tip_cannot_collect_burn))
            return
        }
        if (bean?.signature.isNullOrEmpty()) {
            bean?.let {
                collectionEmotion(listOf(it), true, isGroup, mChatId)
            }
        } else {
            showToast(toStringValue(R.string.secure_msg_not_support_collection))
        }

    }


    /**
     * 是否是消息收藏
     */
    private fun collectionEmotion(
        messageList: List<ChatMessage>,
        isMsg: Boolean,
        isGroup: Boolean,
        jid: String?,
        isShowSuccess: Boolean = true
    ) {
        // viewLifecycleOwner throws when there is no view, so a detached fragment returns first.
        if (!isAdded) return
        viewLifecycleOwner.lifecycleScope.launch {
            val collectionMessageFlow = chatViewModel.addCollect(collectionParam(messageList, isMsg, isGroup, jid) ?: "")
            if (collectionMessageFlow.failure) collectionMessageFlow.message?.let { showToast(it) }
            if (collectionMessageFlow.success || collectionMessageFlow.failure) {
                if (collectionMessageFlow.success) {
                    // Multi-select mode is only left when the success toast is shown.
                    if (isShowSuccess) {
                        showToast(toStringValue(R.string.collection_success))
                        moreSelectObserver.postValue(false)
                    }

                }
            }
        }
    }

    /**
     * 收藏参数
     */
    private fun collectionParam(messageList: List<ChatMessage>, isMsg: Boolean, isGroup: Boolean, jid: String?): String {
        // Each message becomes one JSON object string. The list's toString joins them as "[a, b]",
        // which is a JSON array text; an empty list gives "[]".
        val jsonObjectArray: MutableList<String> = ArrayList()
        for (message in messageList) {
            LogUtils.dTag("需要搜藏的message", message.toString())
            // 6 is used for every non-message item and for message types the mapping below does
            // not list, e.g. type 2 maps to 1, and 6 or 74 map to 2.
            var type = 6
            if (isMsg) {
                // maps the message type to the collection type
                when (message.type) {
                    2 -> type = 1
                    6, 74 -> type = 2
                    9 -> type = 3
                    3 -> type = 4
                    1, 94 -> type = 5
                    82 -> type = 7
                }
            }
            val jsonObject = JSONObject()
            jsonObject.put("type", type.toString())
            jsonObject.put("msg", message.content)
            // Message items carry their id and chat target. Other items send the content again
            // under "url".
            if (isMsg) {
                jsonObject.put("msgId", message.packetId)
                // Group items target the room with targetType 3; private items target the sender
                // with targetType 4.
                if (isGroup) {
                    jsonObject.put("roomJid", jid)
                    jsonObject.put("targetId", mChatFriend?.roomId)
                    jsonObject.put("targetType", 3)
                    jsonObject.put("toUserId", message.fromUserId)
                } else {
                    jsonObject.put("userId", message.fromUserId)
                    jsonObject.put("targetId", message.fromUserId)
                    jsonObject.put("targetType", 4)
                    jsonObject.put("toUserId", message.fromUserId)
                }
            } else {
                jsonObject.put("url", message.content)
            }
            jsonObjectArray.add(jsonObject.toString())
        }
        return jsonObjectArray.toString()
    }

    companion object

}
