/*
 * Wraps the short-video endpoints of CommonService in requestBaseByFlow calls, each building its
 * own conditions map with no state kept in the class. The list loaders wait for the first
 * completed Resource and turn its nested data into a plain list, giving an empty list on failure
 * or missing data. loadVideoPageForFeed sends each feed tab to one of those loaders with a blank
 * keyword. The like, buy and follow actions return the Flow for the caller to collect, while the
 * view and share reports wait for completion themselves and drop any error.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.joln.payvideo.PagedResult
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.net.service.CommonService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class VideoRepository {

    /**
     * 获取视频列表数据（分页）
     */
    suspend fun getVideos(
        keyWorld: String,
        category: VideoCategory,
        page: Int,
        pageSize: Int
    ): VideoResponse {

        getFreeRecommendVideos(
            keyWorld = keyWorld,
            pageIndex = page,
            pageSize = pageSize
        ).collect { }

        val conditions = hashMapOf<String, Any?>()

        conditions.apply {
            put("keyWorld", String)
            put("pageIndex", page)
            put("pageSize", size)
        }

        val list = ArrayList<VideoItem>()

        return VideoResponse(
            list = list,
            hasMore = page < 10 // 最多 10 页
        )
    }

    /**
     * 免费推荐视频列表
     */
    suspend fun getFreeRecommendVideoItems(
        keyWorld: String,
        pageIndex: Int,
        pageSize: Int
    ): List<VideoItem> {
        // The first lambda calls the endpoint unqualified, so it runs against the CommonService
        // instance; the trailing lambda only sets how loading and toasts behave for this request.
        val flow = requestBaseByFlow(CommonService::class.java, {
            val conditions = hashMapOf<String, Any?>().apply {
                put("keyWorld", keyWorld)
                put("pageIndex", pageIndex)
                put("pageSize", pageSize)
            }
            getFreeRecommendVideoList(conditions)
        }) {
            // No loading dialog. A toast is shown only when a keyword is given, so a failed search
            // tells the user; feed requests stay silent and a failure appears as an empty list.
            setAutoShowLoading(false)
            setAutoToast(keyWorld.isNotBlank())
            setLoadingDismissDelay(0)
        }
        // first with a predicate skips emissions whose complete is false and resumes on the first
        // completed one; if the flow ends without one, first throws NoSuchElementException to the
        // caller.
        val resource = flow.first { it.complete }
        return if (resource.success) {
            // The response nests the list one level down (resource.data.data), so either level
            // being null gives an empty list, the same as a failed request.
            resource.data?.data ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * 关注视频列表
     */
    suspend fun getFollowVideoItems(
        keyWorld: String,
        pageIndex: Int,
        pageSize: Int
    ): List<VideoItem> {
        val flow = requestBaseByFlow(CommonService::class.java, {
            val conditions = hashMapOf<String, Any?>().apply {
                put("keyWorld", keyWorld)
                put("pageIndex", pageIndex)
                put("pageSize", pageSize)
            }
            getFollowVideoList(conditions)
        }) {
            setAutoShowLoading(false)
            // Unlike the free feed, the toast is off even when a keyword is given, so a failed
            // follow query always shows up only as an empty list.
            setAutoToast(false)
            setLoadingDismissDelay(0)
        }
        val resource = flow.first { it.complete }
        return if (resource.success) {
            resource.data?.data ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * 付费视频列表
     * contentType：可选；非空白时才作为参数传入。
     */
    suspend fun getPaidVideoItems(
        keyWorld: String,
        pageIndex: Int,
        pageSize: Int,
        contentType: String? = null
    ): List<VideoItem> {
        val flow = requestBaseByFlow(CommonService::class.java, {
            val conditions = hashMapOf<String, Any?>().apply {
                put("keyWorld", keyWorld)
                if (!contentType.isNullOrBlank()) {
                    put("contentType", contentType)
                }
                put("pageIndex", pageIndex)
                put("pageSize", pageSize)
            }
            getPaidVideoListAsItems(conditions)
        }) {
            setAutoShowLoading(false)
            setAutoToast(false)
            setLoadingDismissDelay(0)
        }
        val resource = flow.first { it.complete }
        return if (resource.success) {
            resource.data?.data ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * 分栏馈流分页：
     * - [VideoCategory.PAID]：付费视频列表。
     * - [VideoCategory.FOLLOW]：关注视频列表。
     * - [VideoCategory.RECOMMEND] / [VideoCategory.NEARBY]：免费推荐视频列表。
     */
    suspend fun loadVideoPageForFeed(
        category: VideoCategory,
        pageIndex: Int,
        pageSize: Int
    ): List<VideoItem> {
        // The when has no else branch, so it must cover every VideoCategory; adding a category
        // will not compile until it is routed here.
        return when (category) {
            VideoCategory.RECOMMEND, VideoCategory.NEARBY ->
                getFreeRecommendVideoItems("", pageIndex, pageSize)

            VideoCategory.FOLLOW ->
                getFollowVideoItems("", pageIndex, pageSize)

            VideoCategory.PAID ->
                getPaidVideoItems("", pageIndex, pageSize, contentType = null)
        }
    }

    /**
     * 免费推荐视频列表（分页结构）
     */
    @Deprecated("使用 getFreeRecommendVideoItems；返回类型曾为 List 与接口分页结构不一致")
    suspend fun getFreeRecommendVideos(
        keyWorld: String,
        pageIndex: Int,
        pageSize: Int
    ): Flow<Resource<PagedResult<VideoItem>>> {
        // Hands back the raw Flow of the paged wrapper for the caller to collect. Toasts are
        // always off here, even with a keyword, unlike getFreeRecommendVideoItems.
        return requestBaseByFlow(CommonService::class.java, {
            val conditions = hashMapOf<String, Any?>().apply {
                put("keyWorld", keyWorld)
                put("pageIndex", pageIndex)
                put("pageSize", pageSize)
            }
            getFreeRecommendVideoList(conditions)
        }) {
            setAutoShowLoading(false)
            setAutoToast(false)
            setLoadingDismissDelay(0)
        }
    }

    /**
     * 点赞视频
     */
    fun shortVideoLikes(
        videoId: String
    ): Flow<Resource<Any>> {
        // Returns without collecting, so the caller decides when the request runs and reads the
        // result from the Resource. No loading delay is set, unlike the list loaders.
        return requestBaseByFlow(CommonService::class.java, {
            val conditions = hashMapOf<String, Any?>().apply {
                // Like, unlike and buy send the video under "id", while the view and share reports
                // send it under "shortVideoId".
                put("id", videoId)
            }
            shortVideoLikes(conditions)
        }) {
            setAutoShowLoading(false)
            setAutoToast(false)
        }
    }

    /**
     * 取消点赞视频
     */
    fun shortVideoCancelLikes(
        videoId: String
    ): Flow<Resource<Any>> {
        return requestBaseByFlow(CommonService::class.java, {
            val conditions = hashMapOf<String, Any?>().apply {
                put("id", videoId)
            }
            shortVideoCancelLikes(conditions)
        }) {
            setAutoShowLoading(false)
            setAutoToast(false)
        }
    }

    /**
     * 上报短视频浏览；失败时忽略。
     */
    suspend fun reportShortVideoView(videoId: String) {
        // A blank id returns before any request is built, so nothing is reported.
        if (videoId.isBlank()) return
        // runCatching discards any exception from the request or from first, so a failed report
        // never reaches the caller.
        runCatching {
            val flow = requestBaseByFlow(CommonService::class.java, {
                val conditions = hashMapOf<String, Any?>().apply {
                    put("shortVideoId", videoId)
                }
                shortVideoView(conditions)
            }) {
                setAutoShowLoading(false)
                setAutoToast(false)
            }
            // Waiting for the completed emission makes the function return only after the report
            // finishes; the Resource itself is dropped.
            flow.first { it.complete }
        }
    }

    /** 上报短视频分享；失败时忽略。 */
    suspend fun reportShortVideoShare(videoId: String) {
        // Follows the same steps as reportShortVideoView, with the share endpoint in place of the
        // view endpoint.
        if (videoId.isBlank()) return
        runCatching {
            val flow = requestBaseByFlow(CommonService::class.java, {
                val conditions = hashMapOf<String, Any?>().apply {
                    put("shortVideoId", videoId)
                }
                shortVideoShare(conditions)
            }) {
                setAutoShowLoading(false)
                setAutoToast(false)
            }
            flow.first { it.complete }
        }
    }

    /** 购买视频（SX Coins）。请在协程内 collect，由 [Resource.success] 判断结果。 */
    fun buyShortVideoWithCoins(videoId: String): Flow<Resource<Any>> {
        return requestBaseByFlow(CommonService::class.java, {
            val conditions = hashMapOf<String, Any?>().apply {
                put("id", videoId)
            }
            shortVideoBuyVideo(conditions)
        }) {
            // No loading dialog or toast, so the collector must show both progress and failure of
            // the purchase itself.
            setAutoShowLoading(false)
            setAutoToast(false)
        }
    }

    /** 关注短视频作者。 */
    fun shortVideoAuthFollow(authId: String): Flow<Resource<Any>> {
        return requestBaseByFlow(CommonService::class.java, {
            val conditions = hashMapOf<String, Any?>().apply {
                // The author is identified by "authId"; the cancel call below sends the same key,
                // so one id works for both directions.
                put("authId", authId)
            }
            shortVideoAuthFollow(conditions)
        }) {
            setAutoShowLoading(false)
            setAutoToast(false)
        }
    }

    /** 取消关注短视频作者。 */
    fun shortVideoAuthCancelFollow(authId: String): Flow<Resource<Any>> {
        return requestBaseByFlow(CommonService::class.java, {
            val conditions = hashMapOf<String, Any?>().apply {
                put("authId", authId)
            }
            shortVideoAuthCancelFollow(conditions)
        }) {
            setAutoShowLoading(false)
            setAutoToast(false)
        }
    }
}
