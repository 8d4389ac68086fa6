package com.weltario.sxchatapp.im.listener

import com.weltario.sxchatapp.im.entity.NewFriendMessage

interface NewFriendListener {
    /** A friend or relationship message (types 500-509) for ownerId; isOwnAction when this device made it. */
    fun onNewFriend(ownerId: String?, message: NewFriendMessage, isOwnAction: Boolean)
}
