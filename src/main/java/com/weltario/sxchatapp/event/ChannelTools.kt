/*
 * Wraps the default EventBus: isRegistered checks stop a repeat register, which EventBus rejects,
 * and skip unregistering unknown subscribers, while postChannel wraps a code and payload in
 * EventData.
 */
package com.weltario.sxchatapp.event

import org.greenrobot.eventbus.EventBus

object ChannelTools {
    fun register(subscribe : Any){
        if (!EventBus.getDefault().isRegistered(subscribe)){
            EventBus.getDefault().register(subscribe)
        }
    }

    fun unRegister(subscribe : Any){
        if (EventBus.getDefault().isRegistered(subscribe)){
            EventBus.getDefault().unregister(subscribe)
        }
    }

    /**
     * The payload defaults to null, so subscribers must accept EventData whose data is null.
     */
    fun postChannel(code: Int, data: Any? = null){
        EventBus.getDefault().post(EventData(code, data))
    }
}
