/*
 * Returns the channel on the shared LiveDataBus keyed "chatBanned", typed for EventBanned events.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.EventBanned

internal object BannedLiveDataProvider : Function0<LiveDataWrapper<EventBanned>> {
    /**
     * The channel is looked up by key on every call; nothing is held in this object.
     */
    override fun invoke(): LiveDataWrapper<EventBanned> = LiveDataBus.instance.with<EventBanned>("chatBanned")
}
