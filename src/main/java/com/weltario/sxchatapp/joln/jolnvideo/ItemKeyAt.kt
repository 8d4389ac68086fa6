/*
 * Maps a list index to the key that the key function gives its item.
 */
package com.weltario.sxchatapp.joln.jolnvideo

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
