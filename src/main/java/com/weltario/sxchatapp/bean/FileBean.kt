package com.weltario.sxchatapp.bean

import java.io.Serializable

/** A file shared in a room or sent in a chat, as the file detail page shows it. */
data class FileBean(
    var nickname: String? = null,
    var url: String? = null,
    var name: String? = null,
    var size: Long = 0,
    var type: Int = 0,
) : Serializable
