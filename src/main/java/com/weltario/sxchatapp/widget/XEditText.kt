/*
 * An EditText with a clear button: while it has focus and holds text, the x_clearDrawable (by
 * default ic_edit_clear, tinted with x_clearDrawableTint when given) shows at its end, and a tap on
 * it empties the field. x_disableClear turns the button off.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.weltario.sxchatapp.R

class XEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Stays null when x_disableClear is set; updateClearDrawable and onTouchEvent then leave the
     * field as a plain AppCompatEditText.
     */
    private var mClearDrawable: Drawable? = null

    init {
        // defStyleAttr is passed on, so a theme's editTextStyle can also supply the x_ attributes.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.XEditText, defStyleAttr, 0)
        if (!ta.getBoolean(R.styleable.XEditText_x_disableClear, false)) {
            // mutate() gives this view its own drawable state, so the tint below does not reach
            // other users of the same resource.
            mClearDrawable = (ta.getDrawable(R.styleable.XEditText_x_clearDrawable)
                ?: ContextCompat.getDrawable(context, R.drawable.ic_edit_clear))?.mutate()
            // The tint is applied only when the attribute is present; otherwise the drawable keeps
            // its own colours.
            if (ta.hasValue(R.styleable.XEditText_x_clearDrawableTint)) {
                mClearDrawable?.let {
                    DrawableCompat.setTint(it, ta.getColor(R.styleable.XEditText_x_clearDrawableTint, 0))
                }
            }
        }
        ta.recycle()
        // Rechecked after every edit: typing the first character shows the icon, deleting the last
        // one hides it.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearDrawable()
            }
        })
        // Sets the starting state; a new view normally has no focus, so the icon starts hidden.
        updateClearDrawable()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearDrawable()
    }

    /**
     * Only the end slot is changed; the start, top and bottom drawables from the layout are passed
     * back unchanged.
     */
    private fun updateClearDrawable() {
        val clear = mClearDrawable ?: return
        val show = hasFocus() && !text.isNullOrEmpty()
        val d = compoundDrawablesRelative
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], if (show) clear else null, d[3])
    }

    /**
     * An up event over the end drawable clears the text instead of moving the cursor.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val clear = mClearDrawable
        // The identity check means a tap counts only while the icon is actually shown in the end
        // slot.
        if (clear != null && event.action == MotionEvent.ACTION_UP && compoundDrawablesRelative[2] === clear) {
            val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
            // Width of the hit zone measured from the end edge, e.g. icon 48 + paddingEnd 24 +
            // drawable padding 8 = 80 px; on a 500 px wide LTR field that is x ≥ 420, in RTL x ≤
            // 80.
            val edge = clear.intrinsicWidth + paddingEnd + compoundDrawablePadding
            val onClear = if (rtl) event.x <= edge else event.x >= width - edge
            if (onClear) {
                // Emptying the text also fires afterTextChanged, which hides the icon; returning
                // true keeps the tap from moving the cursor.
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
