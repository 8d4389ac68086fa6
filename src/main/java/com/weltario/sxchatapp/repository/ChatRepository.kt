/*
 * Wraps ChatService endpoints as flows of Resource, each built by requestBaseByFlow from the
 * service class, a block run with the service as its receiver, and sometimes a config. Most
 * methods pack their arguments into a HashMap keyed by the server's field names. Some take a map
 * the caller already built, and some hand the service to a helper such as roomTopCall. Configs are
 * either named objects or lambdas that only set autoShowLoading. The class holds no state, so
 * calls need no order and each one builds its own flow.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AllStationsNotice
import com.weltario.sxchatapp.bean.AppUpgradeBean
import com.weltario.sxchatapp.bean.ChatRecord
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.bean.InviteResult
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.service.ChatService
import kotlinx.coroutines.flow.Flow

/** Each method makes one ChatService request through requestBaseByFlow. */
class ChatRepository {

    /**
     * deleteType goes under the server field "delete" and type under "type". No config is passed,
     * so requestBaseByFlow runs with its defaults and no loading indicator is requested here.
     */
    fun deleteMsg(messageId: String, deleteType: Int, type: Int): Flow<Resource<Any>> =
        requestBaseByFlow(ChatService::class.java, {
            deleteMsg(hashMapOf("messageId" to messageId, "delete" to deleteType, "type" to type))
        })

    /**
     * The loading indicator is requested while the emoji is sent for collecting.
     */
    fun addCollect(emoji: String): Flow<Resource<Any>> =
        requestBaseByFlow(ChatService::class.java, { addCollect(hashMapOf("emoji" to emoji)) }, { autoShowLoading = true })

    /**
     * pageIndex and pageSize pass through unchanged, so the caller owns the paging.
     * GetRoomListConfig replaces the inline config lambda used elsewhere.
     */
    fun getRoomList(type: Int, pageIndex: Int, pageSize: Int): Flow<Resource<List<MucRoom>>> =
        requestBaseByFlow(ChatService::class.java, {
            getRoomList(hashMapOf("type" to type, "pageIndex" to pageIndex, "pageSize" to pageSize))
        }, GetRoomListConfig)

    fun getRoomBeBanedList(roomId: String, pageIndex: Int, pageSize: Int): Flow<Resource<List<MucRoomMember>>> =
        requestBaseByFlow(ChatService::class.java, {
            getRoomBeBanedList(hashMapOf("roomId" to roomId, "pageIndex" to pageIndex, "pageSize" to pageSize))
        })

    /**
     * The caller builds the whole parameter map; this method only adds the loading flag.
     */
    fun createRoom(params: HashMap<String, Any>): Flow<Resource<MucRoom>> =
        requestBaseByFlow(ChatService::class.java, { createRoom(params) }, { autoShowLoading = true })

    fun friendTop(params: HashMap<String, Any>): Flow<Resource<Void>> =
        requestBaseByFlow(ChatService::class.java, { friendTop(params) })

    /**
     * Inside the block, this is the ChatService, so roomTopCall gets the service as its first
     * argument along with params and makes the request itself.
     */
    fun roomTop(params: HashMap<String, Any>): Flow<Resource<Void>> =
        requestBaseByFlow(ChatService::class.java, { roomTopCall(this, params) }, RoomTopConfig)

    /**
     * Adding members uses the same updateRoomMember endpoint as updateRoomSettingMember. The two
     * differ only in the keys they put in the map, and this one returns an InviteResult.
     */
    fun addMemberToRoom(roomId: String, text: String, version: Int, inviteUserId: String, operationType: String): Flow<Resource<InviteResult>> =
        requestBaseByFlow(ChatService::class.java, {
            updateRoomMember(
                hashMapOf(
                    "roomId" to roomId, "text" to text, "version" to version,
                    "inviteUserId" to inviteUserId, "operationType" to operationType,
                )
            )
        }, { autoShowLoading = true })

    fun deleteRoomMember(roomId: String, userId: String): Flow<Resource<InviteResult>> =
        requestBaseByFlow(ChatService::class.java, { deleteRoomMember(hashMapOf("roomId" to roomId, "userId" to userId)) }, {
            autoShowLoading = true
        })

    /**
     * The caller chooses through autoShow whether this lookup shows the loading indicator.
     */
    fun getRoomInfo(roomId: String, pageSize: Int, autoShow: Boolean): Flow<Resource<MucRoom>> =
        requestBaseByFlow(ChatService::class.java, { getRoomInfo(hashMapOf("roomId" to roomId, "pageSize" to pageSize)) }, {
            autoShowLoading = autoShow
        })

    fun getRoomFile(roomId: String): Flow<Resource<List<FileBean>>> =
        requestBaseByFlow(ChatService::class.java, { getRoomFile(hashMapOf("roomId" to roomId)) })

    fun addRoomFile(roomId: String, userId: String, size: String, url: String, type: String, name: String): Flow<Resource<Any>> =
        requestBaseByFlow(ChatService::class.java, {
            addRoomFile(hashMapOf("roomId" to roomId, "userId" to userId, "size" to size, "url" to url, "type" to type, "name" to name))
        })

    fun updateTopOrNotification(isOpen: Int, roomId: String, type: Int, userId: String): Flow<Resource<Any>> =
        requestBaseByFlow(ChatService::class.java, {
            // isOpen is sent as offlineNoPushMsg, and type and userId pass through unchanged.
            updateTopOrNotification(hashMapOf("roomId" to roomId, "userId" to userId, "type" to type, "offlineNoPushMsg" to isOpen))
        })

    fun getRoomManagerList(roomJid: String): Flow<Resource<MucRoom>> =
        requestBaseByFlow(ChatService::class.java, { getRoomManagerListCall(this, roomJid) }, GetRoomManagerListConfig)

    fun inviteToRoom(roomId: String, userId: String): Flow<Resource<Any>> =
        requestBaseByFlow(ChatService::class.java, { inviteToRoomCall(this, roomId, userId) }, InviteToRoomConfig)

    fun addRoomManager(roomId: String, toUserId: String, type: Int): Flow<Resource<Any>> =
        requestBaseByFlow(ChatService::class.java, {
            addRoomManager(hashMapOf("roomId" to roomId, "toUserId" to toUserId, "type" to type))
        }, { autoShowLoading = true })

    /**
     * key names the single setting to change. For example, key "x" with value 1 sends roomId plus
     * x=1, and value keeps its own type in the map.
     */
    fun updateRoomSetting(roomId: String, key: String, value: Any): Flow<Resource<Any>> =
        requestBaseByFlow(ChatService::class.java, { updateRoomSetting(hashMapOf("roomId" to roomId, key to value)) }, {
            autoShowLoading = true
        })

    fun updateRoomAvatar(roomId: String): Flow<Resource<Any>> =
        requestBaseByFlow(ChatService::class.java, { updateRoomAvatarCall(this, roomId) })

    /**
     * Same endpoint as addMemberToRoom, but it sends roomId, userId and one caller-named field,
     * such as a member setting.
     */
    fun updateRoomSettingMember(roomId: String, userId: String, key: String, value: Any): Flow<Resource<InviteResult>> =
        requestBaseByFlow(ChatService::class.java, {
            updateRoomMember(hashMapOf("roomId" to roomId, "userId" to userId, key to value))
        }, { autoShowLoading = true })

    fun deleteRoom(roomId: String): Flow<Resource<Any>> =
        requestBaseByFlow(ChatService::class.java, { deleteRoom(hashMapOf("roomId" to roomId)) }, { autoShowLoading = true })

    fun clearRoomHistory(roomId: String): Flow<Resource<Any>> =
        requestBaseByFlow(ChatService::class.java, { clearRoomHistory(hashMapOf("roomId" to roomId)) }, { autoShowLoading = true })

    fun getRoomNetMessage(roomId: String, startTime: String): Flow<Resource<List<ChatRecord>>> =
        requestBaseByFlow(ChatService::class.java, { getRoomNetMessageCall(this, roomId, startTime) }, GetRoomNetMessageConfig)

    /** Like the room history: the records before startTime (all when 0), 300 a page. */
    fun getNetMessage(userId: String, startTime: String): Flow<Resource<List<ChatRecord>>> =
        requestBaseByFlow(ChatService::class.java, {
            // startTime is sent as endTime, and pageSize and maxType go as strings, unlike the Int
            // values in the other maps here.
            getNetMessage(hashMapOf("receiver" to userId, "endTime" to startTime, "pageSize" to "300", "maxType" to "500"))
        })

    fun getAllNotice(): Flow<Resource<AllStationsNotice>> =
        requestBaseByFlow(ChatService::class.java, { getAllNotice() })

    fun getVersion(clientType: String): Flow<Resource<AppUpgradeBean>> =
        requestBaseByFlow(ChatService::class.java, { getVersionCall(this, clientType) })

    fun roomJoin(params: HashMap<String, Any>): Flow<Resource<Void>> =
        requestBaseByFlow(ChatService::class.java, { roomJoinCall(this, params) }, RoomJoinConfig)
}
