/*
 * An image button of the chat input that shows cib_normal_image_res_id, cib_pressed_image_res_id
 * while pressed and cib_disabled_image_res_id while disabled.
 */
package com.weltario.sxchatapp.widget.keyboard

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.weltario.sxchatapp.R

class CImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    init {
        // Reads the three image resource ids; each is 0 when its attribute is absent.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CImageButton)
        val normal = ta.getResourceId(R.styleable.CImageButton_cib_normal_image_res_id, 0)
        val pressed = ta.getResourceId(R.styleable.CImageButton_cib_pressed_image_res_id, 0)
        val disabled = ta.getResourceId(R.styleable.CImageButton_cib_disabled_image_res_id, 0)
        ta.recycle()
        // Without a normal image nothing is replaced, so any src from the layout stays.
        if (normal != 0) {
            val states = StateListDrawable()
            // A StateListDrawable uses the first state that matches, so disabled comes before
            // pressed, and the empty state set, which matches anything, comes last.
            if (disabled != 0) states.addState(intArrayOf(-android.R.attr.state_enabled), ContextCompat.getDrawable(context, disabled))
            if (pressed != 0) states.addState(intArrayOf(android.R.attr.state_pressed), ContextCompat.getDrawable(context, pressed))
            states.addState(intArrayOf(), ContextCompat.getDrawable(context, normal))
            setImageDrawable(states)
        }
    }
}
