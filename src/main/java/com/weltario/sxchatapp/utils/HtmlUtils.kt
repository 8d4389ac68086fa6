package com.weltario.sxchatapp.utils

import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.db.SmileyParser2

/**
 * Chat text for display.
 */
object HtmlUtils {

    /** The text with its emoji codes shown as images; null stays null. */
    fun transform200SpanString(text: String?, emojiOnly: Boolean): CharSequence? =
        text?.let { SmileyParser2.getInstance(BaseApplication.context).addSmileySpans(it, emojiOnly) }
}
