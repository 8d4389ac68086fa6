/*
 * Wraps the friend, contact, blacklist, report and account endpoints of FriendService as Kotlin
 * Flows that each deliver a Resource. Every method makes one requestBaseByFlow call and passes it
 * three things: the FriendService class, an api lambda that gets a service instance and issues the
 * call, and a builder that sets how the request is presented. A builder is null, an inline lambda
 * that sets flags such as autoShowLoading, or a config object built from the same user ids as the
 * call. The repository keeps no state between calls, so its methods can be called in any order.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AddAttentionResult
import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.Friends
import com.weltario.sxchatapp.bean.Report
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.joln.payvideo.PagedResult
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.net.service.FriendService
import kotlinx.coroutines.flow.Flow

/**
 * The class has no fields and no constructor parameters, so a result depends only on the arguments
 * and on what requestBaseByFlow does with them. The inline builders set autoShowLoading to true
 * for edits such as remark, removeFriend, deleteAccount, agreeFriend and operateBlackList. They
 * set it to false for list loads such as loadContactList and queryFollowPage, and for the NoDialog
 * variants. getReportList, report, queryUserById and getUserOnline pass a null builder. Keep to
 * this split when you add a method, so that screens show a loading dialog in the same cases as
 * before.
 */
class FriendRepository {

    /**
     * 获取通讯录列表
     */
    fun loadContactList(token: String): Flow<Resource<List<AttentionUser>>> = requestBaseByFlow(
        serviceClass = FriendService::class.java,
        api = { service -> ContactListRequest(token)(service) },
        builder = {
            autoShowLoading = false
        }
    )

    /**
     * 查询用户信息
     */
    fun queryUserById(keyword: String, toUserId: String): Flow<Resource<List<User>>> = requestBaseByFlow(
        serviceClass = FriendService::class.java,
        api = { service -> queryUserByIdCall(service, keyword) },
        builder = null
    )

    /**
     * 查询用户信息
     */
    fun queryUserInfoById(toUserId: String, fromUserId: String): Flow<Resource<AttentionUser>> = requestBaseByFlow(
        serviceClass = FriendService::class.java,
        api = { service -> queryUserInfoByIdCall(service, toUserId, fromUserId) },
        builder = QueryUserInfoByIdConfig(fromUserId, toUserId)
    )

    /**
     * (聊天会话中) 置顶/取消置顶
     * 消息提醒:是/否
     */
    fun updateTopOrNotification(
        isOpen: Int,
        toUserId: String,
        type: Int,
        fromUserId: String
    ): Flow<Resource<AttentionUser>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> service.updateTopOrNotificationCall(toUserId, fromUserId, type, isOpen) },
            builder = UpdateTopOrNotificationConfig(fromUserId, toUserId, type, isOpen)
        )

    /**
     * 修改好友信息（免打扰时间、标记）
     */
    fun updateFriendInfo(
        toUserId: String, overTime: String = "",
        markContent: String = "", showMarker: String = ""
    ): Flow<Resource<Any>> = requestBaseByFlow(
        serviceClass = FriendService::class.java,
        api = { service -> service.updateFriendInfoCall(toUserId, overTime, markContent, showMarker) },
        builder = {
            autoShowLoading = true
        }
    )

    /**
     * 清空消息
     */
    fun clearHistory(type: Int, fromUserId: String, toUserId: String, isSync: Boolean): Flow<Resource<Any>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> ClearHistoryRequest(toUserId, type)(service) },
            builder = ClearHistoryOptions(fromUserId, isSync, toUserId)
        )

    /**
     * 移出/拉黑
     */
    fun operateBlackList(isAdd: Boolean, toUserId: String): Flow<Resource<Any>> = requestBaseByFlow(
        serviceClass = FriendService::class.java,
        api = { service -> OperateBlackListRequest(toUserId, isAdd)(service) },
        builder = {
            autoShowLoading = true
        }
    )

    /**
     * 黑名单列表
     */
    fun getBlackList(fromUserId: String, pageIndex: Int, pageSize: Int): Flow<Resource<List<AttentionUser>>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> BlackListRequest(pageIndex, pageSize)(service) },
            builder = BlackListRequestConfig(fromUserId)
        )

    /**
     * 举报原因列表
     */
    fun getReportList(reportType: Int): Flow<Resource<List<Report>>> = requestBaseByFlow(
        serviceClass = FriendService::class.java,
        api = { service -> ReportListRequest(reportType)(service) },
        builder = null
    )

    /**
     * 举报
     */
    fun report(
        reportType: Int, toUserId: String, reason: Int,
        reportUrl: String, content: String, contentUrl: String
    ): Flow<Resource<Any>> = requestBaseByFlow(
        serviceClass = FriendService::class.java,
        api = { service -> reportCall(service, reportType, toUserId, reason, reportUrl, content, contentUrl) },
        builder = null
    )

    /**
     * 关注列表
     */
    fun queryFollowList(
        ownerUserId: String,
        status: Int = 1,
        userType: Int = 0
    ): Flow<Resource<List<Friends>>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> FollowListRequest(ownerUserId, status, userType)(service) },
            builder = {
                autoShowLoading = false
            }
        )

    /**
     * 关注 or 粉丝 列表
     */
    fun queryFollowPage(
        ownerUserId: String,
        keyword: String,
        pageIndex: Int,
        pageSize: Int,
        status: Int = 1,
        userType: Int
    ): Flow<Resource<PagedResult<Friends>>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> queryFollowPageCall(service, ownerUserId, keyword, pageIndex, pageSize, status, userType) },
            builder = {
                autoShowLoading = false
            }
        )

    /**
     * 取消关注
     */
    fun deleteAttention(toUserId: String): Flow<Resource<Any>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> DeleteAttentionRequest(toUserId)(service) },
            builder = {
                autoShowLoading = true
            }
        )

    /**
     * 取消关注（不显示加载框）
     */
    fun deleteAttentionNoDialog(toUserId: String): Flow<Resource<Any>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> DeleteAttentionNoDialogRequest(toUserId)(service) },
            builder = {
                autoShowLoading = false
            }
        )

    /**
     * 添加好友请求
     */
    fun addFriend(fromUserId: String, toUserId: String, addType: Int): Flow<Resource<AddAttentionResult>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service ->
                service.addFriend(
                    hashMapOf<String, Any>().apply {
                        // addFriend builds its request body as a map rather than a typed object.
                        // The map has exactly two entries, and the key strings must match what the
                        // addFriend endpoint expects. The map is typed String to Any so that one
                        // map can hold both the String id and the Int add type; the Int is boxed
                        // when it is stored.
                        this["toUserId"] = toUserId
                        // The caller's addType goes in as fromAddType without any check.
                        // addAttentionNoDialog calls the same service.addFriend method with this
                        // value fixed at 0, so the two methods post to one endpoint and differ
                        // only in this entry and in their builder settings. For example,
                        // addFriend(a, b, 0) and addAttentionNoDialog(b) send the same body, with
                        // toUserId set to b and fromAddType set to 0. The fromUserId parameter is
                        // not put into the map.
                        this["fromAddType"] = addType
                    }
                )
            },
            builder = {
                autoShowLoading = true
                loadingDismissDelay=500
                processBean = { bean, _ ->
                    bean
                }
            }
        )


    /**
     * 添加关注（不显示加载框）
     */
    fun addAttentionNoDialog(toUserId: String): Flow<Resource<AddAttentionResult>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service ->
                service.addFriend(
                    hashMapOf<String, Any>().apply {
                        // This body has the same two keys as addFriend, so a key renamed in one
                        // method must be renamed in the other. The builder below sets
                        // loadingDismissDelay to 0 where addFriend uses 500. It turns on autoToast
                        // and keeps autoShowLoading off, and its processBean returns the bean
                        // unchanged, just as addFriend's does.
                        this["toUserId"] = toUserId
                        // The add type is fixed at 0 here, unlike addFriend, where the caller
                        // chooses it. This makes the method equal to addFriend(fromUserId,
                        // toUserId, 0) at the service level, with no loading dialog shown.
                        this["fromAddType"] = 0
                    }
                )
            },
            builder = {
                autoShowLoading = false
                autoToast = true
                loadingDismissDelay=0
                processBean = { bean, _ ->
                    bean
                }
            }
        )

    /**
     * 备注
     */
    fun remark(toUserId: String, remarkName: String): Flow<Resource<Any>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> remarkCall(service, toUserId, remarkName) },
            builder = {
                autoShowLoading = true
            }
        )

    /**
     * 移除好友
     */
    fun removeFriend(toUserId: String): Flow<Resource<Any>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> removeFriendCall(service, toUserId) },
            builder = {
                autoShowLoading = true
            }
        )

    /**
     * 注销账号
     */
    fun deleteAccount(password: String): Flow<Resource<Any>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> DeleteAccountRequest(password)(service) },
            builder = {
                autoShowLoading = true
            }
        )

    /**
     * 查询用户在线状态
     */
    fun getUserOnline(userId: String): Flow<Resource<Int>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> UserOnlineRequest(userId)(service) },
            builder = null
        )

    /**
     * 同意好友请求
     */
    fun agreeFriend(fromUserId: String, toUserId: String): Flow<Resource<Any>> =
        requestBaseByFlow(
            serviceClass = FriendService::class.java,
            api = { service -> AgreeFriendRequest(fromUserId, toUserId)(service) },
            builder = {
                autoShowLoading = true
            }
        )
}
