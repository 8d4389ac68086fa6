/*
 * Envelope pairing a ChannelCode value with its payload for EventBus delivery.
 */
package com.weltario.sxchatapp.event

data class EventData<T>(val channelCode: Int, val data: T)
