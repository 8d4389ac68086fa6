/*
 * Declares the Retrofit endpoints for chat history, group rooms and their members, collections,
 * notices and the app version. Every endpoint is a GET that sends all of its arguments as query
 * parameters from one map. Each returns an unexecuted Call of a BaseData envelope.
 * requestBaseByFlow can run any of them as its api block: it executes the Call on the IO
 * dispatcher, and ServiceCreator's interceptor adds access_token when the map lacks it.
 */
package com.weltario.sxchatapp.net.service

import com.weltario.sxchatapp.bean.AllStationsNotice
import com.weltario.sxchatapp.bean.AppUpgradeBean
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.ChatRecord
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.bean.InviteResult
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.net.config.ChatApi
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** Chat history, rooms and their members, collections, notices and the app version (ChatApi). */
@JvmSuppressWildcards
interface ChatService {

    @GET(ChatApi.NET_MESSAGE)
    fun getNetMessage(@QueryMap params: Map<String, Any>): Call<BaseData<List<ChatRecord>>>

    @GET(ChatApi.ROOM_NET_MESSAGE)
    fun getRoomNetMessage(@QueryMap params: Map<String, Any>): Call<BaseData<List<ChatRecord>>>

    /**
     * With Any as the data type, the caller gets whatever Gson builds from the JSON, untyped.
     */
    @GET(ChatApi.DELETE_MSG)
    fun deleteMsg(@QueryMap params: Map<String, Any>): Call<BaseData<Any>>

    @GET(ChatApi.COLLECT_ADD)
    fun addCollect(@QueryMap params: Map<String, Any>): Call<BaseData<Any>>

    @GET(ChatApi.ROOM_LIST_JOINED)
    fun getRoomList(@QueryMap params: Map<String, Any>): Call<BaseData<List<MucRoom>>>

    @GET(ChatApi.ROOM_BE_BANED_LIST)
    fun getRoomBeBanedList(@QueryMap params: Map<String, Any>): Call<BaseData<List<MucRoomMember>>>

    @GET(ChatApi.ROOM_CREATE)
    fun createRoom(@QueryMap params: Map<String, Any>): Call<BaseData<MucRoom>>

    /**
     * With Void as the data type, only the envelope's success flag, code and message carry the
     * result.
     */
    @GET(ChatApi.CONTRACT_UPDATE)
    fun friendTop(@QueryMap params: Map<String, Any>): Call<BaseData<Void>>

    @GET(ChatApi.CONTRACT_ROOM_UPDATE)
    fun roomTop(@QueryMap params: Map<String, Any>): Call<BaseData<Void>>

    @GET(ChatApi.ROOM_ADD_MEMBER)
    fun updateRoomMember(@QueryMap params: Map<String, Any>): Call<BaseData<InviteResult>>

    @GET(ChatApi.ROOM_DELETE_MEMBER)
    fun deleteRoomMember(@QueryMap params: Map<String, Any>): Call<BaseData<InviteResult>>

    @GET(ChatApi.ROOM_INFO_GET)
    fun getRoomInfo(@QueryMap params: Map<String, Any>): Call<BaseData<MucRoom>>

    @GET(ChatApi.ROOM_FILE)
    fun getRoomFile(@QueryMap params: Map<String, Any>): Call<BaseData<List<FileBean>>>

    @GET(ChatApi.ROOM_FILE_UPLOAD)
    fun addRoomFile(@QueryMap params: Map<String, Any>): Call<BaseData<Any>>

    @GET(ChatApi.ROOM_TOP_NOTIFICATION)
    fun updateTopOrNotification(@QueryMap params: Map<String, Any>): Call<BaseData<Any>>

    /**
     * Returns a single MucRoom, not a list.
     */
    @GET(ChatApi.ROOM_MANAGER_LIST)
    fun getRoomManagerList(@QueryMap params: Map<String, Any>): Call<BaseData<MucRoom>>

    @GET(ChatApi.INVITE_TO_ROOM)
    fun inviteToRoom(@QueryMap params: Map<String, Any>): Call<BaseData<Any>>

    @GET(ChatApi.ROOM_ADD_MANAGER)
    fun addRoomManager(@QueryMap params: Map<String, Any>): Call<BaseData<Any>>

    @GET(ChatApi.ROOM_UPDATE)
    fun updateRoomSetting(@QueryMap params: Map<String, Any>): Call<BaseData<Any>>

    @GET(ChatApi.UPDATE_ROOM_AVATAR)
    fun updateRoomAvatar(@QueryMap params: Map<String, Any>): Call<BaseData<Any>>

    @GET(ChatApi.ROOM_DELETE)
    fun deleteRoom(@QueryMap params: Map<String, Any>): Call<BaseData<Any>>

    @GET(ChatApi.ROOM_HISTORY_CLEAR)
    fun clearRoomHistory(@QueryMap params: Map<String, Any>): Call<BaseData<Any>>

    /**
     * Takes no map, so its only query parameter is the access_token that the interceptor adds when
     * a token is stored.
     */
    @GET(ChatApi.ALL_NOTICE)
    fun getAllNotice(): Call<BaseData<AllStationsNotice>>

    @GET(ChatApi.VERSION)
    fun getVersion(@QueryMap params: Map<String, Any>): Call<BaseData<AppUpgradeBean>>

    @GET(ChatApi.ROOM_JOIN)
    fun roomJoin(@QueryMap params: Map<String, Any>): Call<BaseData<Void>>
}
