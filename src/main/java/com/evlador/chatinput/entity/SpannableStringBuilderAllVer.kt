package com.evlador.chatinput.entity

import android.text.SpannableStringBuilder

/**
 * SpannableStringBuilder whose append(text, what, flags) works on every API level: it appends the
 * text and spans it itself.
 */
class SpannableStringBuilderAllVer : SpannableStringBuilder() {

    override fun append(text: CharSequence, what: Any, flags: Int): SpannableStringBuilderAllVer {
        val start = length
        append(text)
        setSpan(what, start, length, flags)
        return this
    }
}
