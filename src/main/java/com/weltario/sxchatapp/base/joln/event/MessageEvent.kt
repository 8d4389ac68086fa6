package com.weltario.sxchatapp.base.joln.event

/**
 * The EventBus event every BaseFragment receives in onMessageEvent.
 */
open class MessageEvent
