/*
 * Supplies a fresh, empty HashMap that maps ForegroundColorSpan keys to AtBean entries, one per
 * call.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.text.style.ForegroundColorSpan
import com.evlador.chatinput.entity.AtBean

internal object AtBeanMapProvider : Function0<HashMap<ForegroundColorSpan, AtBean>> {
    override fun invoke(): HashMap<ForegroundColorSpan, AtBean> = HashMap()
}
