/*
 * Wraps the author-related endpoints of CommonService in requestBaseByFlow calls. Each call builds
 * a HashMap of request parameters and a builder block that sets the loading, toast and
 * dismiss-delay flags. Most methods return the resulting Flow of Resource for the caller to
 * collect. getAuthShortVideoItems and the follow helpers instead suspend until the first Resource
 * marked complete and reduce it to a plain list or a Result. The class holds no state, so its
 * methods can be called in any order.
 */
package com.weltario.sxchatapp.joln.auther

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.ShortVideoAuthFan
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.joln.payvideo.PagedResult
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.service.CommonService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import retrofit2.Call

class AuthorRepository {

    /**
     * Sends userId as a Long when it parses as one, else as the original string; for example "42"
     * goes out as 42L and "u42" stays "u42". Loading and toast flags are off, with no dismiss
     * delay.
     */
    fun getAuthorInfo(userId: String): Flow<Resource<AuthorProfile>> =
        requestBaseByFlow(
            serviceClass = CommonService::class.java,
            api = { service ->
                service.getShortVideoAuthInfo(
                    HashMap<String, Any>().apply { put("userId", userId.toLongOrNull() ?: userId) }
                )
            },
            builder = {
                autoShowLoading = false
                autoToast = false
                loadingDismissDelay = 0L
            }
        )

    fun getFanRoomList(authorUserId: String): Flow<Resource<List<MucRoom>>> =
        requestBaseByFlow(
            CommonService::class.java,
            {
                it.getFanRoomList(
                HashMap<String, Any>().apply {
                    // The id is trimmed before parsing, so " 42 " is sent as 42L; the other
                    // methods parse without trimming, and there " 42 " would stay a string.
                    val trimmed = authorUserId.trim()
                    put("authUserId", trimmed.toLongOrNull() ?: trimmed)
                }
                ) },
            {
                autoShowLoading = false
                autoToast = false
                loadingDismissDelay = 0L
            }
        )

    /**
     * Page size defaults to 20, and pageIndex is passed through unchanged with no range check.
     */
    fun getAuthFansList(pageIndex: Int, pageSize: Int = 20): Flow<Resource<PagedResult<ShortVideoAuthFan>>> =
        requestBaseByFlow(
            CommonService::class.java,
            {
                it.authFansList(HashMap<String, Any>().apply {
                    put("pageIndex", pageIndex)
                    put("pageSize", pageSize)
                }) },
            {
                autoShowLoading = false
                autoToast = false
                loadingDismissDelay = 0L
            }
        )

    /**
     * Takes the same parameters as getAuthFansList but calls authFollowList.
     */
    fun getAuthFollowList(pageIndex: Int, pageSize: Int = 20): Flow<Resource<PagedResult<ShortVideoAuthFan>>> =
        requestBaseByFlow(
            CommonService::class.java,
            {
                it.authFollowList(HashMap<String, Any>().apply {
                    put("pageIndex", pageIndex)
                    put("pageSize", pageSize)
                }) },
            {
                autoShowLoading = false
                autoToast = false
                loadingDismissDelay = 0L
            }
        )

    /** 查询该作者的短视频列表 */
    fun authShortVideoList(
        authId: String,
        isfree: Int,
        pageIndex: Int,
        pageSize: Int = 20
    ): Flow<Resource<PagedResult<VideoItem>>> =
        requestBaseByFlow(
            CommonService::class.java,
            {
                // authId gets the same toLongOrNull conversion as the other ids, while isfree,
                // pageIndex and pageSize are sent as given.
                it.getAuthShortVideoList(HashMap<String, Any>().apply {
                    put("authId", authId.toLongOrNull() ?: authId)
                    put("isfree", isfree)
                    put("pageIndex", pageIndex)
                    put("pageSize", pageSize)
                }) },
            {
                autoShowLoading = false
                autoToast = false
                loadingDismissDelay = 0L
            }
        )

    suspend fun getAuthShortVideoItems(
        authId: String,
        isfree: Int,
        pageIndex: Int,
        pageSize: Int = 20
    ): List<VideoItem> {
        // Suspends until the flow emits a Resource with complete set and skips any earlier
        // emissions; if the flow ends without one, first throws NoSuchElementException to the
        // caller.
        val resource = authShortVideoList(authId, isfree, pageIndex, pageSize).first { it.complete }
        // Both a failed request and a null page become an empty list, so an empty result can mean
        // either.
        return if (resource.success) resource.data?.data ?: emptyList() else emptyList()
    }

    /** 删除短视频 */
    fun deleteShortVideo(videoId: String): Flow<Resource<Any>> =
        requestBaseByFlow(
            CommonService::class.java,
            {
                it.shortVideoDelete(HashMap<String, Any>().apply {
                    put("id", videoId.toLongOrNull() ?: videoId)
                }) },
            {
                // Deletion turns the loading flag on, unlike the query methods above.
                autoShowLoading = true
                autoToast = false
                loadingDismissDelay = 0L
            }
        )

    /** 短视频作者订阅接口 */
    fun authSubscribe(authId: String, subscribeType: Int = AuthSubscribeType.MONTH): Flow<Resource<Any>> =
        requestBaseByFlow(
            CommonService::class.java,
            {
                // authId is sent as the raw string here, without the Long conversion used by the
                // query methods; subscribeType defaults to AuthSubscribeType.MONTH.
                it.shortVideoAuthSubscribe(HashMap<String, Any>().apply {
                    put("authId", authId)
                    put("subscribeType", subscribeType)
                }) },
            {
                // This is the only call here with toast on and a 200 ms dismiss delay.
                autoShowLoading = true
                autoToast = true
                loadingDismissDelay = 200L
            }
        )

    /** 等待请求完成，失败时返回带服务端消息的 Result */
    private suspend fun runAuthFollow(
        call: suspend CommonService.(CommonService) -> Call<BaseData<Any>>,
    ): Result<Unit> = try {
        // Unlike the other calls, this one waits for the final result instead of returning the
        // flow. Any exception other than cancellation thrown while waiting becomes Result.failure
        // through the catch below.
        val resource = requestBaseByFlow(
            CommonService::class.java,
            call,
            builder = {
                    autoShowLoading = false
                    autoToast = false
                },
        ).first { it.complete }
        // Only the success flag is checked, and any returned payload is dropped.
        if (resource.success) {
            Result.success(Unit)
        } else {
            // Uses the server message when present, otherwise the fixed fallback text.
            Result.failure(Exception(resource.message ?: "操作失败"))
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation propagating; without it, the generic catch below
        // would turn a cancelled wait into an ordinary failure.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Returns Result.failure instead of throwing, both for server errors and for thrown errors
     * such as a flow that ends with no complete emission.
     */
    suspend fun followAuthor(authId: String): Result<Unit> = runAuthFollow { service ->
        service.shortVideoAuthFollow(
            HashMap<String, Any>().apply { put("authId", authId) }
        )
    }

    /**
     * Mirrors followAuthor, but calls shortVideoAuthCancelFollow with the same raw authId
     * parameter.
     */
    suspend fun unfollowAuthor(authId: String): Result<Unit> = runAuthFollow { service ->
        service.shortVideoAuthCancelFollow(
            HashMap<String, Any>().apply { put("authId", authId) }
        )
    }
}
