/*
 * Declares the Retrofit endpoints for following, friends, the blacklist, reporting and per-friend
 * settings. Most calls are GETs whose map entries become URL query parameters, while
 * queryContactList and queryFriend post a caller-built body instead. The attention-list path is
 * used by three methods that differ in HTTP method or decoded type: a List<AttentionUser>, a
 * List<Friends>, or a PagedResult of Friends. Callers pick the method by the reply shape they
 * need.
 */
package com.weltario.sxchatapp.net.service

import com.weltario.sxchatapp.bean.AddAttentionResult
import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.Friends
import com.weltario.sxchatapp.bean.Report
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.joln.payvideo.PagedResult

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Needed so that Retrofit accepts the Map<String, Any?> parameters, which would otherwise be
 * compiled with Java wildcards.
 */
@JvmSuppressWildcards
interface FriendService {

    /** 添加关注 */
    @GET("/friends/attention/add")
    fun addFriend(@QueryMap params: Map<String, Any?>): Call<BaseData<AddAttentionResult>>

    /** 添加好友 */
    @GET("/friends/add")
    fun agreeFriend(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** POST 获取关注列表 */
    @POST("/friends/attention/list")
    fun queryContactList(@Body requestBody: RequestBody): Call<BaseData<List<AttentionUser>>>

    /** 获取关注列表（GET） */
    @GET("/friends/attention/list")
    fun queryFollowAttentionList(@QueryMap params: Map<String, Any?>): Call<BaseData<List<Friends>>>

    /** 分页获取关注列表 */
    @GET("/friends/attention/list/page")
    fun queryFollowPage(@QueryMap params: Map<String, Any?>): Call<BaseData<PagedResult<Friends>>>

    /** 获取好友信息 */
    @GET("/friends/get")
    fun queryFriendInfo(@QueryMap params: Map<String, Any?>): Call<BaseData<AttentionUser>>

    /** 删除关注 */
    @GET("/friends/attention/delete")
    fun deleteFollow(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 获取已是好友列表（POST） */
    @POST("/friends/page")
    fun queryFriend(@Body requestBody: RequestBody): Call<BaseData<Any>>

    /** 最近好友 */
    @GET("/friends/newFriend/list")
    fun queryRecentlyFriend(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 删除好友 */
    @GET("/friends/delete")
    fun deleteFriend(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 拉黑 */
    @GET("/friends/blacklist/add")
    fun addFriendToBlack(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 黑名单列表 */
    @GET("/friends/blacklist")
    fun queryBlackList(@QueryMap params: Map<String, Any?>): Call<BaseData<List<AttentionUser>>>

    /** 解除拉黑 */
    @GET("/friends/blacklist/delete")
    fun removeFriendByBlack(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 举报 */
    @GET("/user/report")
    fun report(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * The report types come back as a single unpaged List<Report>.
     */
    @GET("/reportType")
    fun getReportList(@QueryMap params: Map<String, Any?>): Call<BaseData<List<Report>>>

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path,
     * while paths starting with / replace that path. With a base URL ending in /api/, this call
     * goes to /api/friends/remark, but updateFriendInfo goes to /friends/update.
     */
    @GET("friends/remark")
    fun addRemark(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<Any>>

    /** 更新好友信息 */
    @GET("/friends/update")
    fun updateFriendInfo(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 自己清空聊天记录 */
    @GET("/message/emptyMyMsg")
    fun clearHistorySingle(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 更新离线免推送设置，返回更新后的好友对象 */
    @GET("/friends/update/OfflineNoPushMsg")
    fun updateTopOrNotification(@QueryMap params: Map<String, Any?>): Call<BaseData<AttentionUser>>

    /** 获取该账户的在线状态数 */
    @GET("/user/getOnLine")
    fun getUserOnline(@QueryMap params: Map<String, Any?>): Call<BaseData<Int>>

    /**
     * Account cancellation is a plain GET with query parameters, and its reply carries untyped
     * data.
     */
    @GET("/account/cancellation")
    fun deleteAccount(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * Despite the method name, this calls the nearby-user path and returns a list of the database
     * User bean.
     */
    @GET("/nearby/user")
    fun queryFriendAdd(@QueryMap params: Map<String, Any?>): Call<BaseData<List<User>>>
}
