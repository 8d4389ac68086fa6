package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.livedatabus.LiveDataBus

fun postShortVideoAuthorFollowSync(authorUserId: String, isFollowed: Boolean) {
    val id = authorUserId.trim()
    // A blank id posts nothing, and "  42 " is sent as "42".
    if (id.isEmpty()) return
    LiveDataBus.getInstance()
        .with("shortVideoAuthorFollowStateSync")
        .postValue(ShortVideoAuthorFollowSyncEvent(id, isFollowed))
}
