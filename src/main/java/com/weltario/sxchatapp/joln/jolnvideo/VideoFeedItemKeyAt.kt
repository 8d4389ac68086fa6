package com.weltario.sxchatapp.joln.jolnvideo

/**
 * 视频流 LazyColumn 的 items key 适配器。
 * 捕获 key lambda 与 items 列表，按索引取出条目后计算 key。
 */
internal class VideoFeedItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException unless index is within items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
