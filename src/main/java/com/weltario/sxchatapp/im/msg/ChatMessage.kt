package com.weltario.sxchatapp.im.msg

/**
 * A chat message as the server's history returns it: the JSON that im.entity.ChatMessage writes
 * with toJsonString, read by Gson. It is the entity's wire form, so it is that class.
 */
class ChatMessage : com.weltario.sxchatapp.im.entity.ChatMessage() {

    /** The entity to store, as seen by the logged-in user [userId]. */
    fun toSkMessage(userId: String): com.weltario.sxchatapp.im.entity.ChatMessage =
        com.weltario.sxchatapp.im.entity.ChatMessage(toJsonString()).also {
            it.isMySend = it.fromUserId == userId
        }
}
