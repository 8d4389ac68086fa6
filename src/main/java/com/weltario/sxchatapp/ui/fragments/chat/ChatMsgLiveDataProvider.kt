/*
 * Returns the channel on the shared LiveDataBus keyed "chatMsgRateUpdate", typed for
 * ChatMsgRateUpdate events.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.ChatMsgRateUpdate

internal object ChatMsgLiveDataProvider : Function0<LiveDataWrapper<ChatMsgRateUpdate>> {
    /**
     * The type argument is fixed here, so callers get typed events without casting.
     */
    override fun invoke(): LiveDataWrapper<ChatMsgRateUpdate> =
        LiveDataBus.instance.with<ChatMsgRateUpdate>("chatMsgRateUpdate")
}
