/*
 * The bubble of a received chat row: a ConstraintLayout that, unless the layout gives it a
 * background, is drawn as a white rounded bubble whose top-left corner is square, pointing to the
 * sender's avatar.
 */
package com.weltario.sxchatapp.widget.chat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ChatLeftConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        if (background == null) {
            val r = 8 * resources.displayMetrics.density
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadii = floatArrayOf(0f, 0f, r, r, r, r, r, r)
            }
        }
    }
}
