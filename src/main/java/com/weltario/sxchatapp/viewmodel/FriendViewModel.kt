/*
 * Exposes friend, contact, blacklist, report and account operations as suspend functions that
 * screens call from a coroutine. Each method calls the matching FriendRepository method and hands
 * the result to launchAwait from BaseViewModel. Kotlin evaluates that call as an argument before
 * launchAwait runs. The method then returns the resulting Resource. The only state kept is the
 * repository, so the calls have no required order.
 */
package com.weltario.sxchatapp.viewmodel

import com.weltario.sxchatapp.base.BaseViewModel
import com.weltario.sxchatapp.bean.AddAttentionResult
import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.Report
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.repository.FriendRepository

class FriendViewModel : BaseViewModel() {
    /**
     * Created on first use and then reused for every call on this ViewModel; lazy's default mode
     * synchronizes that first creation.
     */
    private val repo: FriendRepository by lazy { FriendRepository() }

    suspend fun loadContactList(token: String): Resource<List<AttentionUser>> {
        return launchAwait(
            repo.loadContactList(token)
        )
    }

    /**
     * Passes the search keyword as the first argument of queryUserById, with toUserId second.
     */
    suspend fun queryFriendBySearch(keyword: String, toUserId: String): Resource<List<User>> {
        return launchAwait(
            repo.queryUserById(keyword, toUserId)
        )
    }

    suspend fun loadFriendInfo(toUserId: String, fromUserId: String): Resource<AttentionUser> {
        return launchAwait(
            repo.queryUserInfoById(toUserId, fromUserId)
        )
    }

    /**
     * The arguments are reordered for the repository, which takes isOpen first and fromUserId
     * last, so a change to either signature must keep both in step.
     */
    suspend fun updateTopOrNotification(
        toUserId: String,
        fromUserId: String,
        isOpen: Int,
        type: Int
    ): Resource<AttentionUser> {
        return launchAwait(
            repo.updateTopOrNotification(isOpen, toUserId, type, fromUserId)
        )
    }

    suspend fun updateFriendInfo(
        toUserId: String,
        overTime: String = "",
        markContent: String = "",
        markShow: String = ""
    ): Resource<Any> {
        return launchAwait(
            repo.updateFriendInfo(toUserId, overTime, markContent, markShow)
        )
    }

    /**
     * The repository takes type first and the two user ids in swapped order; isSync is false when
     * the caller omits it.
     */
    suspend fun clearMsgHistoryByUserId(
        toUserId: String,
        fromUserId: String,
        type: Int,
        isSync: Boolean = false
    ): Resource<Any> {
        return launchAwait(
            repo.clearHistory(type, fromUserId, toUserId, isSync)
        )
    }

    suspend fun operateBlackByUserId(toUserId: String, isAdd: Boolean = false): Resource<Any> {
        return launchAwait(
            repo.operateBlackList(isAdd, toUserId)
        )
    }

    suspend fun addFriend(
        fromUserId: String,
        toUserId: String,
        addType: Int
    ): Resource<AddAttentionResult> {
        return launchAwait(
            repo.addFriend(fromUserId, toUserId, addType)
        )
    }

    suspend fun addRemark(
        toUserId: String,
        remarkName: String
    ): Resource<Any> {
        return launchAwait(
            repo.remark(toUserId, remarkName)
        )
    }

    suspend fun removeFriend(toUserId: String): Resource<Any> {
        return launchAwait(
            repo.removeFriend(toUserId)
        )
    }

    suspend fun deleteAccount(password: String): Resource<Any> {
        return launchAwait(
            repo.deleteAccount(password)
        )
    }

    /**
     * Because the defaulted pageIndex comes before pageSize, a caller who wants page 0 must pass
     * pageSize by name, as in getBlackList(id, pageSize = 20).
     */
    suspend fun getBlackList(fromUserId: String, pageIndex: Int = 0, pageSize: Int): Resource<List<AttentionUser>> {
        return launchAwait(
            repo.getBlackList(fromUserId, pageIndex, pageSize)
        )
    }

    suspend fun getReport(reportType: Int): Resource<List<Report>> {
        return launchAwait(
            repo.getReportList(reportType)
        )
    }

    suspend fun report(reportType: Int, toUserId: String, reason: Int, reportUrl: String, content: String, contentUrl: String): Resource<Any> {
        return launchAwait(
            repo.report(reportType, toUserId, reason, reportUrl, content, contentUrl)
        )
    }

    suspend fun agreeFriend(fromUserId: String, toUserId: String): Resource<Any> {
        return launchAwait(
            repo.agreeFriend(fromUserId, toUserId)
        )
    }

    suspend fun getUserOnline(userId: String): Resource<Int> {
        return launchAwait(
            repo.getUserOnline(userId)
        )
    }
}
