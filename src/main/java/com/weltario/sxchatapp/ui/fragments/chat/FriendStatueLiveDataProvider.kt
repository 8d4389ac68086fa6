/*
 * Returns the channel on the shared LiveDataBus keyed "friendStatue", carrying plain Int values.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper

internal object FriendStatueLiveDataProvider : Function0<LiveDataWrapper<Int>> {
    override fun invoke(): LiveDataWrapper<Int> = LiveDataBus.instance.with<Int>("friendStatue")
}
