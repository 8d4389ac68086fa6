package com.weltario.sxchatapp.joln.auther

/**
 * 视频列表的免费专区参数（非布尔）。
 */
object AuthVideoListFree {
    /** 付费 */
    const val PAID = 0
    /** 短剧免费 */
    const val SHORT_FREE = 1
}
