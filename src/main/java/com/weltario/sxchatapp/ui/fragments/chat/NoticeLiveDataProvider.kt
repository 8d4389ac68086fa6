/*
 * Returns the channel on the shared LiveDataBus keyed "roomNotice", whose payload is a plain
 * String.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper

internal object NoticeLiveDataProvider : Function0<LiveDataWrapper<String>> {
    override fun invoke(): LiveDataWrapper<String> = LiveDataBus.instance.with<String>("roomNotice")
}
