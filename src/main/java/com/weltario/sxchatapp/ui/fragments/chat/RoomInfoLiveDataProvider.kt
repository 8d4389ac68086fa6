/*
 * Returns the channel on the shared LiveDataBus keyed "roomInfoUpdate", whose payload is a plain
 * String.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper

internal object RoomInfoLiveDataProvider : Function0<LiveDataWrapper<String>> {
    override fun invoke(): LiveDataWrapper<String> =
        LiveDataBus.instance.with<String>("roomInfoUpdate")
}
