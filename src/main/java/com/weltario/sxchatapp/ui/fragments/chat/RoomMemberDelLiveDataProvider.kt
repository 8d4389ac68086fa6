/*
 * Returns the channel on the shared LiveDataBus keyed "roomMemberDelete", carrying
 * EventRoomMemberDel.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.event.EventRoomMemberDel
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper

internal object RoomMemberDelLiveDataProvider : Function0<LiveDataWrapper<EventRoomMemberDel>> {
    /**
     * The event type is imported from the event package, not livedatabus.event.
     */
    override fun invoke(): LiveDataWrapper<EventRoomMemberDel> =
        LiveDataBus.instance.with<EventRoomMemberDel>("roomMemberDelete")
}
