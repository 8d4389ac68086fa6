package com.weltario.sxchatapp.im.listener

interface MucListener {
    /** ownerId is no longer in the room roomJid: it left, or the room removed it. */
    fun onMucExit(ownerId: String, roomJid: String)
}
