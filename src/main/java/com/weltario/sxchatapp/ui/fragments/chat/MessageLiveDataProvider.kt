/*
 * Returns the channel on the shared LiveDataBus keyed "messageStatue", carrying MessageSendStatue
 * events.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.MessageSendStatue

internal object MessageLiveDataProvider : Function0<LiveDataWrapper<MessageSendStatue>> {
    /**
     * The key differs from the event class name, so observers must use this exact string.
     */
    override fun invoke(): LiveDataWrapper<MessageSendStatue> =
        LiveDataBus.instance.with<MessageSendStatue>("messageStatue")
}
