package com.weltario.sxchatapp.bean

/** The content of a tip message, e.g. the new-device login notice (type 982) naming nickName. */
data class TeamTip(
    val nickName: String? = null,
)
