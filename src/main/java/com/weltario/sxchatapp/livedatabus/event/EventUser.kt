package com.weltario.sxchatapp.livedatabus.event

/** A user's shown name changed, e.g. a new remark. */
data class EventUser(val userId: String, val name: String?)
