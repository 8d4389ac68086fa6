/*
 * Returns the channel on the shared LiveDataBus keyed "messageBack", typed for MessageBack events.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.MessageBack

internal object MessageBackLiveDataProvider : Function0<LiveDataWrapper<MessageBack>> {
    /**
     * The channel is looked up again on every call.
     */
    override fun invoke(): LiveDataWrapper<MessageBack> =
        LiveDataBus.instance.with<MessageBack>("messageBack")
}
