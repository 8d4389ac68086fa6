package com.weltario.sxchatapp.joln.jolnvideo

/** `VideoFeedItemKeyAt` 的 key 选择适配器，以视频ID作为 key */
internal object VideoFeedKeySelector : (VideoItem) -> String {
    /**
     * IDs must be unique across the feed, since LazyColumn rejects duplicate keys.
     */
    override fun invoke(it: VideoItem): String = it.id
}
