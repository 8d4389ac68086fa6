/*
 * The bubble of an own chat row: a ConstraintLayout that, unless the layout gives it a
 * background, is drawn as a main-colour rounded bubble whose top-right corner is square, pointing
 * to the own avatar.
 */
package com.weltario.sxchatapp.widget.chat

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.weltario.sxchatapp.R

class ChatRightConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        if (background == null) {
            val r = 8 * resources.displayMetrics.density
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.main_color))
                cornerRadii = floatArrayOf(r, r, 0f, 0f, r, r, r, r)
            }
        }
    }
}
