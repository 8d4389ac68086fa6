package com.weltario.sxchatapp.joln.jolnvideo

/**
 * 视频数据类
 */
data class VideoItem(
    // 视频ID
    val id: String,
    // 内容类型 VIDEO 或 PICTURE
    val type: ContentType = ContentType.VIDEO,
    // 视频标题
    val title: String = "",
    // 视频描述
    val description: String = "",
    // 视频播放URL
    val videoUrl: String = "",
    // 视频封面URL
    val coverUrl: String? = null,
    // 图文URLs，用于类型为图文时，多张图片
    val imageUrls: List<String> = emptyList(),
    // 作者信息
    val author: Author,
    // 视频时长
    val duration: Int = 0,
    // 点赞数
    val likeCount: Int = 0,
    // 评论数
    val commentCount: Int = 0,
    // 分享数
    val shareCount: Int = 0,
    // 收藏数
    val collectionCount: Int = 0,
    // 是否已点赞
    val isLiked: Boolean = false,
    // 是否已关注
    val isFollowed: Boolean = false,
    // 标签列表
    val tags: List<String> = emptyList()
)
