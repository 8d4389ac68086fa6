/*
 * Returns the channel on the shared LiveDataBus keyed "isShowSelectMore", whose payload is a
 * Boolean flag.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper

internal object MoreSelectLiveDataProvider : Function0<LiveDataWrapper<Boolean>> {
    override fun invoke(): LiveDataWrapper<Boolean> = LiveDataBus.instance.with<Boolean>("isShowSelectMore")
}
