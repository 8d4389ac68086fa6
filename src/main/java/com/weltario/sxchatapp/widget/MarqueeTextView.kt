/*
 * A one-line text that scrolls sideways without needing focus, for the notice bar of the message
 * list.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    /** The marquee only runs in a focused view, so this one always counts as focused. */
    override fun isFocused(): Boolean = true
}
