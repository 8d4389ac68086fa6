package com.weltario.sxchatapp.base.joln.video.model

/** One page of push messages and the address of the next page. */
data class PushMessage(
    val itemList: List<Message> = emptyList(),
    val nextPageUrl: String? = null,
) {
    /** One push message; the app reads none of its fields. */
    class Message
}
