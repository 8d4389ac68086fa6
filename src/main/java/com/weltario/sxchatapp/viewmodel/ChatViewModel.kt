/*
 * Exposes the chat, group-room, file, history, notice and version operations as suspend functions,
 * each of which hands one ChatRepository call to BaseViewModel's launchAwait and returns its
 * Resource result. Most methods pass their arguments straight through, sometimes with defaults
 * filled in. createRoom and friendTop are the exceptions: they build a parameter map first, and
 * friendTop picks between a friend endpoint and a room endpoint. Every method goes through the
 * single shared repo instance, and no method needs to be called before another.
 */
package com.weltario.sxchatapp.viewmodel

import com.weltario.sxchatapp.base.BaseViewModel
import com.weltario.sxchatapp.bean.AllStationsNotice
import com.weltario.sxchatapp.bean.AppUpgradeBean
import com.weltario.sxchatapp.bean.ChatRecord
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.bean.InviteResult
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.repository.ChatRepository
import java.util.UUID

class ChatViewModel : BaseViewModel() {

    /**
     * The lazy delegate builds the repository on first access and then reuses it for every later
     * call. Its default mode is synchronized, so concurrent coroutines still get one instance.
     */
    private val repo by lazy { ChatRepository() }

    /**
     * 删除消息
     */
    suspend fun deleteMsg(messageId: String, deleteType: Int = 1, isGroup: Boolean = false): Resource<Any> {
        // isGroup becomes the third repository argument: true sends 2 and false sends 1.
        // deleteType is forwarded unchanged and defaults to 1.
        return launchAwait(repo.deleteMsg(messageId, deleteType, if (isGroup) 2 else 1))
    }

    /**
     * 收藏表情
     */
    suspend fun addCollect(emoji: String): Resource<Any> {
        return launchAwait(repo.addCollect(emoji))
    }

    /**
     * 获取群聊列表
     */
    suspend fun getMyRoomList(type: Int = 0, pageIndex: Int = 0, pageSize: Int = 200): Resource<List<MucRoom>> {
        // With the defaults, the request asks for page 0 with up to 200 rooms.
        return launchAwait(repo.getRoomList(type, pageIndex, pageSize))
    }

    /**
     * 获取群禁言列表
     */
    suspend fun getRoomBanedList(roomId: String, pageIndex: Int = 0, pageSize: Int = 200): Resource<List<MucRoomMember>> {
        return launchAwait(repo.getRoomBeBanedList(roomId, pageIndex, pageSize))
    }

    /**
     * 创建群聊
     */
    suspend fun createRoom(roomName: String, roomDes: String, type: Int = 0): Resource<MucRoom> {
        // The room is described by a string-keyed map of form fields rather than typed arguments.
        return launchAwait(repo.createRoom(hashMapOf<String, Any>().apply {
            put("desc", roomDes)
            put("name", roomName)
            // A 36-character UUID string with its four hyphens removed leaves a 32-hex-character
            // jid. This gives each new room a fresh random identifier.
            put("jid", UUID.randomUUID().toString().replace("-", ""))
            // The four allow flags are always sent as the string "1", while type is put as an Int.
            put("allowInviteFriend", "1")
            put("allowUploadFile", "1")
            put("allowConference", "1")
            put("allowSpeakCourse", "1")
            put("type", type)
        }))
    }

    /**
     * 置顶
     */
    suspend fun friendTop(loginUserId: String, friend: Friend): Resource<Void> {
        // A roomFlag of 0 routes to repo.friendTop, keyed by toUserId with type "2". Any other
        // value routes to repo.roomTop, keyed by roomId with type "1".
        return if (friend.roomFlag == 0) {
            launchAwait(repo.friendTop(hashMapOf<String, Any>().apply {
                put("userId", loginUserId)
                put("toUserId", friend.userId)
                put("type", "2")
                // The flag is derived from the current topTime. For example, a friend whose
                // topTime is 0L sends 1, and one with any non-zero topTime sends 0.
                put("offlineNoPushMsg", if (friend.topTime == 0L) 1 else 0)
            }))
        } else {
            launchAwait(repo.roomTop(hashMapOf<String, Any>().apply {
                put("userId", loginUserId)
                put("roomId", friend.roomId)
                put("type", "1")
                // The same topTime rule as the friend branch applies here, so both branches send
                // identical flag values for the same topTime.
                put("offlineNoPushMsg", if (friend.topTime == 0L) 1 else 0)
            }))
        }
    }

    /**
     * 邀请人员加入房间
     */
    suspend fun addMemberToRoom(roomId: String, text: String, version: Int = 1, inviteUserId: String = "", operationType: String = ""): Resource<InviteResult> {
        // The defaults send version 1 and empty strings for inviteUserId and operationType, all
        // forwarded unchanged.
        return launchAwait(repo.addMemberToRoom(roomId, text, version, inviteUserId, operationType))
    }

    /**
     * 删除群成员
     */
    suspend fun deleteRoomMember(roomId: String, userId: String): Resource<InviteResult> {
        return launchAwait(repo.deleteRoomMember(roomId, userId))
    }

    /**
     * 获取房间信息
     */
    suspend fun getRoomInfo(roomId: String, pageSize: Int = 1000, autoShow: Boolean = false): Resource<MucRoom> {
        // By default pageSize is 1000 and autoShow is false.
        return launchAwait(repo.getRoomInfo(roomId, pageSize, autoShow))
    }

    /**
     * 获取房间共享文件
     */
    suspend fun getRoomFile(roomId: String): Resource<List<FileBean>> {
        return launchAwait(repo.getRoomFile(roomId))
    }

    /**
     * 群共享文件
     */
    suspend fun addRoomFile(roomId: String, userId: String, size: String, url: String, type: String, name: String): Resource<Any> {
        return launchAwait(repo.addRoomFile(roomId, userId, size, url, type, name))
    }

    /**
     * 更换会话状态
     */
    suspend fun updateTopOrNotification(toUserId: String, fromUserId: String, isOpen: Int, type: Int): Resource<Any> {
        // The repository takes these arguments in a different order: isOpen, toUserId, type, then
        // fromUserId. Keep that order if the signature changes.
        return launchAwait(repo.updateTopOrNotification(isOpen, toUserId, type, fromUserId))
    }

    /**
     * 查询群管理员列表
     */
    suspend fun getRoomManagerList(roomId: String): Resource<MucRoom> {
        return launchAwait(repo.getRoomManagerList(roomId))
    }

    /**
     * 邀请新用户
     */
    suspend fun inviteToRoom(roomId: String, userId: String): Resource<Any> {
        return launchAwait(repo.inviteToRoom(roomId, userId))
    }

    /**
     * 添加房管
     */
    suspend fun addRoomManager(roomId: String, toUserId: String, type: Int = 2): Resource<Any> {
        return launchAwait(repo.addRoomManager(roomId, toUserId, type))
    }

    /**
     * 根据房间id修改群设置
     */
    suspend fun updateRoomSetting(roomId: String, key: String, value: Any): Resource<Any> {
        // One key/value pair is sent per call, with the value typed as Any, so a caller changing
        // several settings makes several calls.
        return launchAwait(repo.updateRoomSetting(roomId, key, value))
    }

    /**
     * 更换群组头像
     */
    suspend fun updateRoomAvatar(roomId: String): Resource<Any> {
        return launchAwait(repo.updateRoomAvatar(roomId))
    }

    /**
     * 根据房间roomId/用户userId修改群设置
     */
    suspend fun updateRoomSettingMember(roomId: String, userId: String, key: String, value: Any): Resource<InviteResult> {
        // This works like updateRoomSetting but also targets one userId inside the room, and
        // returns an InviteResult.
        return launchAwait(repo.updateRoomSettingMember(roomId, userId, key, value))
    }

    /**
     * 根据房间id删除群组
     */
    suspend fun deleteRoom(roomId: String): Resource<Any> {
        return launchAwait(repo.deleteRoom(roomId))
    }

    /**
     * 根据roomId清除群消息缓存
     */
    suspend fun clearRoomHistory(roomId: String): Resource<Any> {
        return launchAwait(repo.clearRoomHistory(roomId))
    }

    /**
     * 从云端获取群聊天记录
     */
    suspend fun getRoomNetMessage(roomId: String, startTime: String): Resource<List<ChatRecord>> {
        return launchAwait(repo.getRoomNetMessage(roomId, startTime))
    }

    /**
     * 从云端获取单聊天记录
     */
    suspend fun getNetMessage(userId: String, startTime: String): Resource<List<ChatRecord>> {
        return launchAwait(repo.getNetMessage(userId, startTime))
    }

    /**
     * 获取所有后台公告
     */
    suspend fun getAllNotice(): Resource<AllStationsNotice> {
        return launchAwait(repo.getAllNotice())
    }

    /**
     * 获取升级信息
     */
    suspend fun getVersion(clientType: String): Resource<AppUpgradeBean> {
        return launchAwait(repo.getVersion(clientType))
    }

    /**
     * The caller supplies the whole params map, which is forwarded without any keys added or
     * checked.
     */
    suspend fun roomJoin(params: HashMap<String, Any>): Resource<Void> {
        return launchAwait(repo.roomJoin(params))
    }

}
