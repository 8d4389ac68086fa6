/*
 * Serves an in-memory set of 30 generated feed items and their comments through suspend calls that
 * delay to imitate network latency. The init block fills sampleItems and sampleComments once per
 * instance, with random counts, so two instances hold different data. loadVideos pages through
 * sampleItems, while loadComments and addComment read and prepend to the same per-item comment
 * lists, so later loads see added comments.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import kotlinx.coroutines.delay

/**
 * 视频数据仓库
 * 负责数据获取
 */
class VideoRepository {

    // 从网络加载数据（模拟）
    suspend fun loadVideos(
        category: VideoCategory,
        page: Int,
        pageSize: Int
    ): List<VideoItem> {
        // Pages are 1-based, so page 1 starts at index 0. With 30 items and pageSize 12, page 3
        // gives start 24 and end min(36, 30) = 30, which is six items, and page 4 gives start 36.
        delay(300) // 模拟网络延迟
        val start = (page - 1) * pageSize
        val end = minOf(start + pageSize, sampleItems.size)

        // A start at or past the size returns an empty list, which callers can read as the last
        // page. subList would throw here, because once start passes the size it is larger than
        // end.
        return if (start >= sampleItems.size) {
            emptyList()
        } else {
            sampleItems.subList(start, end)
        }
    }

    // 加载评论
    suspend fun loadComments(videoId: String): List<Comment> {
        delay(200)
        // Ids without a stored list, including ids that were never generated, yield an empty list.
        return sampleComments[videoId] ?: emptyList()
    }

    // 添加评论
    suspend fun addComment(videoId: String, content: String): Comment {
        delay(100)
        val newComment = Comment(
            id = "comment_new_${System.currentTimeMillis()}",
            content = content,
            author = Author(
                id = "current_user",
                name = "我",
                avatar = "https://picsum.photos/100/100?random=999"
            ),
            likeCount = 0,
            isLiked = false,
            timeAgo = "刚刚",
            replyCount = 0
        )
        // getOrPut creates a list for an id that has none. Inserting at index 0 keeps the newest
        // comment first in what loadComments later returns.
        sampleComments.getOrPut(videoId) { mutableListOf() }.add(0, newComment)
        return newComment
    }

    // 预加载视频
    suspend fun preloadVideos(videoIds: List<String>) {
        delay(100)
    }

    // 示例数据
    private val sampleItems = mutableListOf<VideoItem>()
    /**
     * Keyed by item id, such as video_4 or picture_3. addComment changes each value list in place.
     */
    private val sampleComments = mutableMapOf<String, MutableList<Comment>>()

    /**
     * Runs after the two property initializers above because Kotlin initializes in textual order,
     * so both collections exist before they are filled here.
     */
    init {
        // 生成示例视频数据
        val videoUrls = listOf(
            "https://www.w3schools.com/html/mov_bbb.mp4",
            "https://www.w3schools.com/html/movie.mp4"
        )

        val imageUrls = listOf(
            "https://picsum.photos/800/1200?random=1",
            "https://picsum.photos/800/1200?random=2",
            "https://picsum.photos/800/1200?random=3",
            "https://picsum.photos/800/1200?random=4",
            "https://picsum.photos/800/1200?random=5",
            "https://picsum.photos/800/1200?random=6",
            "https://picsum.photos/800/1200?random=7",
            "https://picsum.photos/800/1200?random=8"
        )

        val authors = listOf(
            Author("author_1", "科技前沿", "https://picsum.photos/100/100?random=101"),
            Author("author_2", "美食达人", "https://picsum.photos/100/100?random=102"),
            Author("author_3", "旅行日记", "https://picsum.photos/100/100?random=103"),
            Author("author_4", "音乐分享", "https://picsum.photos/100/100?random=104"),
            Author("author_5", "搞笑日常", "https://picsum.photos/100/100?random=105")
        )

        // 生成30个示例内容
        for (i in 1..30) {
            // i % 5 cycles through the authors: i = 1 picks index 1, and i = 5 wraps to index 0.
            val author = authors[i % authors.size]
            // Every third index (3, 6, ..., 30) becomes a picture set, which gives 20 videos and
            // 10 picture sets.
            val isVideo = i % 3 != 0

            if (isVideo) {
                val videoItem = VideoItem(
                    id = "video_$i",
                    type = ContentType.VIDEO,
                    title = "【视频】精彩视频标题 $i",
                    description = "这是一个很棒的视频描述，内容非常精彩，值得一看！#热门 #推荐",
                    videoUrl = videoUrls[i % videoUrls.size],
                    coverUrl = "https://picsum.photos/800/600?random=${i + 200}",
                    imageUrls = emptyList(),
                    author = author,
                    duration = (15..180).random(),
                    likeCount = (100..10000).random(),
                    commentCount = (10..500).random(),
                    shareCount = (5..200).random(),
                    tags = listOf("热门", "推荐", "tag$i")
                )
                sampleItems.add(videoItem)
            } else {
                // 图集内容
                val pictureCount = (2..5).random()
                val pictureUrls = mutableListOf<String>()
                // The start offset and the modulo wrap around the eight images: i = 3 gives start
                // 6, and four pictures take indices 6, 7, 0 and 1.
                val startIndex = (i * 2) % imageUrls.size
                for (j in 0 until pictureCount) {
                    pictureUrls.add(imageUrls[(startIndex + j) % imageUrls.size])
                }

                val pictureItem = VideoItem(
                    id = "picture_$i",
                    type = ContentType.PICTURE,
                    title = "【图集】精美图片集 $i",
                    description = "一组精美的图片，记录美好瞬间 #摄影 #美图",
                    videoUrl = "",
                    coverUrl = pictureUrls.firstOrNull(),
                    imageUrls = pictureUrls,
                    author = author,
                    likeCount = (100..10000).random(),
                    commentCount = (10..500).random(),
                    shareCount = (5..200).random(),
                    tags = listOf("摄影", "美图", "tag$i")
                )
                sampleItems.add(pictureItem)
            }

            // 生成示例评论
            val commentKey = if (isVideo) "video_$i" else "picture_$i"
            // Each item gets its own fresh list of 5 to 15 comments, under the same id as the
            // item.
            sampleComments[commentKey] = mutableListOf()
            val commentCount = (5..15).random()
            for (j in 1..commentCount) {
                // Commenter ids and names depend only on j, so the same commenter_j appears under
                // many items.
                val comment = Comment(
                    id = "comment_${i}_$j",
                    content = generateRandomComment(),
                    author = Author(
                        id = "commenter_$j",
                        name = "用户${j % 100 + 1}",
                        avatar = "https://picsum.photos/100/100?random=${j + 300}"
                    ),
                    likeCount = (0..500).random(),
                    isLiked = false,
                    timeAgo = listOf("刚刚", "1 小时前", "2 小时前", "昨天", "3 天前").random(),
                    replyCount = (0..10).random()
                )
                sampleComments[commentKey]?.add(comment)
            }
        }
    }

    private fun generateRandomComment(): String {
        val comments = listOf(
            "太棒了！👍",
            "爱了爱了❤️",
            "这个真的绝了",
            "哈哈哈哈笑死我了",
            "求 BGM！",
            "已关注，期待更多作品",
            "太美了！",
            "这是什么地方呀？",
            "666666",
            "收藏了慢慢看",
            "大佬牛逼！",
            "这个教程太有用了",
            "马住！",
            "第一次见，好神奇",
            "求链接！",
            "支持一下！",
            "拍得真好！",
            "学习了！",
            "感谢分享！",
            "顶一个！"
        )
        return comments.random()
    }
}
