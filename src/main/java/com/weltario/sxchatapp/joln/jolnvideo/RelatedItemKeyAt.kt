/*
 * Maps an index to the key that the given function yields for the VideoItem at that index.
 */
package com.weltario.sxchatapp.joln.jolnvideo

class RelatedItemKeyAt(
    private val key: (VideoItem) -> Any?,
    private val items: List<VideoItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
