/*
 * Builds outgoing chat messages for a chat client, each setting a type code and the fields that
 * type carries: text, call, image, video, short-video share, file, withdraw, card, clear-history
 * and friend-relation messages. Most builders start from buildMsgFromParam, which sets only the
 * type and sender, then add the recipient and any content or file data. Media builders read the
 * file's length and pixel dimensions when they build. The object keeps no state of its own, and
 * only clearUnReadNumByFriend writes anywhere, to a Friend object and through FriendDao.
 */
package com.weltario.sxchatapp.helper

import android.media.MediaMetadataRetriever
import com.blankj.utilcode.util.GsonUtils
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.utils.BitmapUtil
import com.weltario.sxchatapp.utils.TimeUtils
import java.io.File
import java.util.UUID

object MessageHelper {

    /**
     * Resets the count on the passed Friend object and separately asks FriendDao to mark that
     * friend's messages read for hostId, so both steps are needed for the two to agree.
     */
    fun clearUnReadNumByFriend(hostId: String, friend: Friend) {
        friend.unReadNum = 0
        FriendDao.getInstance().markUserMessageRead(hostId, friend.userId)
    }

    fun getClearHistoryMsgBean(
        fromUserId: String,
        toUserId: String,
        fromNickName: String
    ): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.type = 96//清除所有数据
        chatMessage.fromUserId = fromUserId
        chatMessage.fromUserName = fromNickName
        chatMessage.toUserId = toUserId
        val uuid = UUID.randomUUID().toString()
        // The packet id is a random UUID with its dashes removed, so
        // "123e4567-e89b-12d3-a456-426614174000" becomes the 32-character
        // "123e4567e89b12d3a456426614174000".
        chatMessage.packetId = uuid.replace("-".toRegex(), "")
        chatMessage.timeSend = TimeUtils.sk_time_current_time()
        return chatMessage
    }

    /**
     * Returns NewFriendMessage.createWillSendMessage's result unchanged, typed as nullable, and
     * passes no content text.
     */
    fun getOperateBlackListMsgBean(
        user: User,
        toUserId: String,
        friend: Friend,
        isAdd: Boolean
    ): NewFriendMessage? {
        // 507: add to blacklist, 509: remove from blacklist
        val msg: NewFriendMessage? = NewFriendMessage.createWillSendMessage(
            user,
            if (isAdd) 507 else 509,
            null,
            friend
        )
        return msg
    }

    /**
     * friendType is passed straight through as the message type, and content as its text.
     */
    fun getNewFriendWillMsgBean(
        user: User,
        friend: User,
        content: String,
        friendType: Int
    ): NewFriendMessage {
        val msg: NewFriendMessage =
            NewFriendMessage.createWillSendMessage(user, friendType, content, friend)
        return msg
    }

    /**
     * Shared start for most builders here: it sets only type and sender, and leaves recipient,
     * content, packet id and send time to the caller.
     */
    private fun buildMsgFromParam(msgType: Int, fromUserId: String, fromUserName: String): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.type = msgType
        chatMessage.fromUserId = fromUserId
        chatMessage.fromUserName = fromUserName
        return chatMessage
    }

    fun getTextMsgBean(
        fromUserId: String, fromUserName: String,
        toUserId: String, toUserName: String, content: String = ""
    ): ChatMessage {
        // Type 1; content defaults to an empty string when omitted.
        val chatMessage = buildMsgFromParam(1, fromUserId, fromUserName)
        chatMessage.toUserId = toUserId
        chatMessage.toUserName = toUserName
        chatMessage.content = content
        return chatMessage
    }


    fun getCallMsgBean(
        fromUserId: String, fromUserName: String,
        toUserId: String, toUserName: String, msgType: Int, content: String = "",
        meetUrl: String = ""
    ): ChatMessage {
        // msgType is used as given, so one builder serves whatever call-related type the caller
        // chooses.
        val chatMessage = buildMsgFromParam(msgType, fromUserId, fromUserName)
        chatMessage.setToUserId(toUserId)
        chatMessage.toUserName = toUserName
        chatMessage.content = content
        // An empty meetUrl, the default, leaves filePath at ChatMessage's own value.
        if (meetUrl.isNotEmpty()) {
            chatMessage.filePath = meetUrl
        }
        return chatMessage
    }

    fun getImageMsgBean(
        fromUserId: String, fromUserName: String,
        toUserId: String, toUserName: String, file: File, isReadDelete: Boolean = false
    ): ChatMessage {
        // length() is a Long and is narrowed with toInt below, so sizes above 2,147,483,647 bytes
        // keep only their low 32 bits.
        val fileSize = file.length()
        val chatMessage = buildMsgFromParam(2, fromUserId, fromUserName)
        chatMessage.content = ""
        chatMessage.toUserId = toUserId
        chatMessage.toUserName = toUserName
        val absolutePath = file.absolutePath
        chatMessage.filePath = absolutePath
        chatMessage.fileSize = fileSize.toInt()
        // The first two values of the returned array are stored as strings in location_x and
        // location_y, the same fields the video builder fills with width and height.
        val imageParamByIntsFile =
            BitmapUtil.getImageParamByIntsFile(absolutePath)
        chatMessage.setLocation_x(imageParamByIntsFile[0].toString())
        chatMessage.setLocation_y(imageParamByIntsFile[1].toString())
        // isReadDel is stored as an int flag, 1 for true and 0 for false.
        if (isReadDelete) {
            chatMessage.isReadDel = 1
        } else {
            chatMessage.isReadDel = 0
        }
        return chatMessage
    }

    fun getVideoMsgBean(
        fromUserId: String, fromUserName: String,
        toUserId: String, toUserName: String, file: File, isReadDelete: Boolean = false
    ): ChatMessage {
        val fileSize = file.length()
        val chatMessage = buildMsgFromParam(6, fromUserId, fromUserName)
        chatMessage.content = ""
        chatMessage.toUserId = toUserId
        chatMessage.toUserName = toUserName
        // The retriever is released in finally even if setDataSource throws, and any null metadata
        // strings are stored unchanged.
        val retriever = MediaMetadataRetriever()
        try {
        retriever.setDataSource(file.path)
        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        chatMessage.location_x = (width)
        chatMessage.location_y = height
        } finally {
            retriever.release()
        }
        if (isReadDelete) {
            chatMessage.isReadDel = 1
        } else {
            chatMessage.isReadDel = 0
        }
        chatMessage.filePath = file.absolutePath
        chatMessage.fileSize = fileSize.toInt()
        return chatMessage
    }

    fun getShortVideoShareMsgBean(
        fromUserId: String, fromUserName: String,
        toUserId: String, toUserName: String, video: VideoItem, isReadDelete: Boolean = false
    ): ChatMessage {
        // Type 74 carries no local file: content is the VideoItem serialized to JSON, the file
        // fields are emptied, and isUpload is set to true at once.
        val chatMessage = buildMsgFromParam(74, fromUserId, fromUserName)
        chatMessage.toUserId = toUserId
        chatMessage.toUserName = toUserName
        chatMessage.content = GsonUtils.toJson(video)
        chatMessage.filePath = ""
        chatMessage.fileSize = 0
        if (isReadDelete) {
            chatMessage.isReadDel = 1
        } else {
            chatMessage.isReadDel = 0
        }
        chatMessage.isUpload = true
        return chatMessage
    }

    fun getFileMsgBean(
        fromUserId: String, fromUserName: String,
        toUserId: String, toUserName: String, file: File, isReadDelete: Boolean = false
    ): ChatMessage {
        val fileSize = file.length()
        // Type 9 carries only the file's absolute path and size, with empty content.
        val chatMessage = buildMsgFromParam(9, fromUserId, fromUserName)
        chatMessage.content = ""
        chatMessage.toUserId = toUserId
        chatMessage.toUserName = toUserName
        if (isReadDelete) {
            chatMessage.isReadDel = 1
        } else {
            chatMessage.isReadDel = 0
        }
        chatMessage.filePath = file.absolutePath
        chatMessage.fileSize = fileSize.toInt()
        return chatMessage
    }

    fun getWithDrawMsgBean(
        fromUserId: String, fromUserName: String,
        toUserId: String, toUserName: String
    ): ChatMessage {
        // Type 202 sets only sender and recipient, and no content, packet id or time.
        val chatMessage = buildMsgFromParam(202, fromUserId, fromUserName)
        chatMessage.toUserId = toUserId
        chatMessage.toUserName = toUserName
        return chatMessage
    }



    fun getCardMsgBean(
        fromUserId: String, fromUserName: String,
        toUserId: String, toUserName: String
    ): ChatMessage {
        // Type 8 reuses the recipient as the card's subject: content gets toUserName and objectId
        // gets toUserId.
        val chatMessage = buildMsgFromParam(8, fromUserId, fromUserName)
        chatMessage.toUserId = toUserId
        chatMessage.toUserName = toUserName
        chatMessage.content = toUserName
        chatMessage.objectId = toUserId
        return chatMessage
    }
}
