/*
 * The text of a chat bubble: setUrlText shows the text with its web addresses turned into links
 * that open when tapped; other spans of the text (emoji images) stay.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class HttpTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setUrlText(content: CharSequence) {
        val spannable = SpannableString(content)
        if (Linkify.addLinks(spannable, Linkify.WEB_URLS)) {
            movementMethod = LinkMovementMethod.getInstance()
        }
        text = spannable
    }
}
