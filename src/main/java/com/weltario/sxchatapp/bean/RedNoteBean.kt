package com.weltario.sxchatapp.bean

/** One page of notes. */
data class RedNoteBean(
    val data: List<RedNote>? = null,
)
