/*
 * Returns the channel on the shared LiveDataBus keyed "messageReadStatue", carrying
 * MessageReadStatue events.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.MessageReadStatue

internal object MessageReadLiveDataProvider : Function0<LiveDataWrapper<MessageReadStatue>> {
    /**
     * The key differs from "messageStatue", so read updates and send updates use separate
     * channels.
     */
    override fun invoke(): LiveDataWrapper<MessageReadStatue> =
        LiveDataBus.instance.with<MessageReadStatue>("messageReadStatue")
}
