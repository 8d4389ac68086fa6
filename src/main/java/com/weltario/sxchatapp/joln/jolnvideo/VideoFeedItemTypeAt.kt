package com.weltario.sxchatapp.joln.jolnvideo

/**
 * 视频流 LazyColumn 的 itemTypeAt 适配器。
 * 捕获 contentType lambda 与 items 列表，按索引取出条目后计算类型。
 */
internal class VideoFeedItemTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException unless index is within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
