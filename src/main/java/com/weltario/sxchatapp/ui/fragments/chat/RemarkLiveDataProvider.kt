/*
 * Returns the channel on the shared LiveDataBus keyed "remark", typed for EventUser events.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.EventUser

internal object RemarkLiveDataProvider : Function0<LiveDataWrapper<EventUser>> {
    /**
     * The payload is an EventUser, not a plain String.
     */
    override fun invoke(): LiveDataWrapper<EventUser> = LiveDataBus.instance.with<EventUser>("remark")
}
