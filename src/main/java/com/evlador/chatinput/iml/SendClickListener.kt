package com.evlador.chatinput.iml

import android.text.style.ForegroundColorSpan
import android.view.View
import com.evlador.chatinput.entity.AtBean

/**
 * What the input bar hands on: the typed text, the text as a reply to the message packId, and a
 * typed '@' in a group. getAtBeanMap gives the screen's mentions, which the bar drops once their
 * span leaves the text.
 */
interface SendClickListener {
    fun onSendClick(view: View, content: String)

    fun onSendReply(view: View, content: String, packId: String)

    fun onAt()

    fun getAtBeanMap(): HashMap<ForegroundColorSpan, AtBean>? = null
}
