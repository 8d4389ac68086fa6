/*
 * Two-value layout switch; an exhaustive when over it must cover both entries.
 */
package com.weltario.sxchatapp.joln.shortvideo

/**
 * 短视频全量评论：可在播放器上全屏覆层，也可与视频左右分屏嵌入。
 */
enum class ShortVideoCommentPresentation {
    FullScreenOverlay,
    /** 浅色背景，与主内容列左右挨着布局 */
    SplitEmbeddedLight,
}
