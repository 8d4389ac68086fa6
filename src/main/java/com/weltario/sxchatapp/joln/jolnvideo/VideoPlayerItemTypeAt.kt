/*
 * Maps a reply list index to its content type by passing the entry at that index to the captured
 * contentType function.
 */
package com.weltario.sxchatapp.joln.jolnvideo

/** VideoPlayerScreen 回复列表的 itemTypeAt 适配器 */
internal class VideoPlayerItemTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
