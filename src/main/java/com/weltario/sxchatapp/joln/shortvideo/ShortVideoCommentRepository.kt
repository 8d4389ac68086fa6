/*
 * Wraps the short-video comment and reply endpoints of CommonService as calls returning
 * Flow<Resource<T>>, one method per endpoint. Each method packs its arguments into a HashMap keyed
 * by the server's parameter names. It then hands the matching service call and an options block to
 * requestBaseByFlow. Every call passes false to setAutoShowLoading. The list, page and like calls
 * also pass false to setAutoToast, while the add and delete calls leave that setting untouched.
 * The object holds no state beyond two page-size constants, so calls need no particular order.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.service.CommonService
import kotlinx.coroutines.flow.Flow

object ShortVideoCommentRepository {

    /**
     * Default page size for commentList, so one page asks the server for 20 comments.
     */
    const val COMMENT_PAGE_SIZE = 20

    /**
     * pageIndex and pageSize go to the server unchanged, with no range check here, so the paging
     * base is whatever the endpoint expects.
     */
    fun commentList(shortVideoId: String, pageIndex: Int, pageSize: Int = COMMENT_PAGE_SIZE): Flow<Resource<ShortVideoCommentPage>> {
        return requestBaseByFlow(CommonService::class.java, {
            shortVideoCommentList(
                hashMapOf(
                    "shortVideoId" to shortVideoId,
                    "pageIndex" to pageIndex,
                    "pageSize" to pageSize
                )
            )
        }, {
            // Both flags are switched off for this read, so a failed page load produces no
            // automatic toast; the caller must inspect the Resource itself.
            setAutoShowLoading(false)
            setAutoToast(false)
        })
    }

    /**
     * Both ids are sent; the comment id alone is not the whole request.
     */
    fun commentDel(commentId: String, shortVideoId: String): Flow<Resource<Any>> {
        return requestBaseByFlow(CommonService::class.java, {
            shortVideoCommentDel(
                hashMapOf(
                    "commentId" to commentId,
                    "shortVideoId" to shortVideoId
                )
            )
        }, {
            setAutoShowLoading(false)
        })
    }

    /**
     * 发布视频评论
     */
    fun commentAdd(shortVideoId: String, content: String, address: String = ""): Flow<Resource<ShortVideoComment>> {
        // The address argument is forwarded as given alongside the content.
        return requestBaseByFlow(CommonService::class.java, {
            shortVideoCommentAdd(
                hashMapOf(
                    "shortVideoId" to shortVideoId,
                    "content" to content,
                    "address" to address
                )
            )
        }, {
            setAutoShowLoading(false)
        })
    }

    /**
     * 发布评论回复
     */
    fun replyAdd(shortVideoId: String, commentId: String, content: String, toId: Long, address: String = ""): Flow<Resource<ShortVideoReply>> {
        // toId is a Long, unlike the String ids, so it is put into the map as a number.
        return requestBaseByFlow(CommonService::class.java, {
            shortVideoCommentReplyAdd(
                hashMapOf(
                    "shortVideoId" to shortVideoId,
                    "commentId" to commentId,
                    "content" to content,
                    "toId" to toId,
                    "address" to address
                )
            )
        }, {
            setAutoShowLoading(false)
        })
    }

    /**
     * 删除评论回复
     */
    fun replyDel(replyId: String, shortVideoId: String): Flow<Resource<Any>> {
        return requestBaseByFlow(CommonService::class.java, {
            shortVideoCommentReplyDel(
                hashMapOf(
                    "replyId" to replyId,
                    "shortVideoId" to shortVideoId
                )
            )
        }, {
            setAutoShowLoading(false)
        })
    }

    /**
     * Replies page in 10s, half the comment page size, when replyPage is called without a
     * pageSize.
     */
    const val REPLY_PAGE_SIZE = 10

    fun replyPage(shortVideoId: String, commentId: String, pageIndex: Int, pageSize: Int = REPLY_PAGE_SIZE): Flow<Resource<ShortVideoReplyPage>> {
        return requestBaseByFlow(CommonService::class.java, {
            shortVideoCommentReplyPage(
                hashMapOf(
                    "shortVideoId" to shortVideoId,
                    "commentId" to commentId,
                    "pageIndex" to pageIndex,
                    "pageSize" to pageSize
                )
            )
        }, {
            setAutoShowLoading(false)
            setAutoToast(false)
        })
    }

    /**
     * The type value is forwarded unchanged to the server.
     */
    fun fabulous(shortVideoId: String, commentId: String, type: Int): Flow<Resource<Any>> {
        return requestBaseByFlow(CommonService::class.java, {
            shortVideoCommentFabulous(
                hashMapOf(
                    "shortVideoId" to shortVideoId,
                    "commentId" to commentId,
                    "type" to type
                )
            )
        }, {
            setAutoShowLoading(false)
            setAutoToast(false)
        })
    }

    /**
     * Sends the same three keys as fabulous, so undoing a like needs the same shortVideoId,
     * commentId and type that were used to set it.
     */
    fun cancelFabulous(shortVideoId: String, commentId: String, type: Int): Flow<Resource<Any>> {
        return requestBaseByFlow(CommonService::class.java, {
            shortVideoCommentCancelFabulous(
                hashMapOf(
                    "shortVideoId" to shortVideoId,
                    "commentId" to commentId,
                    "type" to type
                )
            )
        }, {
            setAutoShowLoading(false)
            setAutoToast(false)
        })
    }
}
