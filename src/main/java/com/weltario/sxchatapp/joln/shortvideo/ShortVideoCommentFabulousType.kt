/*
 * Integer codes telling whether a like targets a comment or a reply.
 */
package com.weltario.sxchatapp.joln.shortvideo

object ShortVideoCommentFabulousType {

    /** 评论 */
    const val COMMENT = 1

    /** 回复 */
    const val REPLY = 2
}
