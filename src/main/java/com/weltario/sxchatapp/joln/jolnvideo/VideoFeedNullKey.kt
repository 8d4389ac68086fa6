package com.weltario.sxchatapp.joln.jolnvideo

/** `VideoFeedList` 中 items 默认 contentType 使用的 lambda，恒返回 null。 */
internal object VideoFeedNullKey : (Any?) -> Nothing? {
    /**
     * Returning null gives every feed item the same content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
