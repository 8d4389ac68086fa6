package com.weltario.sxchatapp.im.entity

/**
 * One saved item of the user's collection (/user/collection/list). type: 1 image, 2 video, 3 file,
 * 4 voice, 5 text, 7 link; msg is the media URL, collectContent the text, fileLength the voice
 * length in seconds; emojiId identifies the item and recordId the message it came from.
 */
data class CollectionEvery(
    var emojiId: String? = null,
    var recordId: String? = null,
    var userId: String? = null,
    var toUserName: String? = null,
    var createTime: Long = 0,
    var type: Int = 0,
    var msg: String? = null,
    var collectContent: String? = null,
    var fileName: String? = null,
    var fileSize: Long = 0,
    var fileLength: Int = 0
)
