/*
 * A TextView with shape support that draws pseudo-bold text by stroking the glyphs instead of
 * switching typeface. The constructor reads the style, stroke width and strike-through option from
 * XML attributes and applies them through fontStyle, which callers can also invoke later.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import com.hjq.shape.view.ShapeTextView
import com.weltario.sxchatapp.R

open class BoldTextView : ShapeTextView {

    companion object {
        const val NORMAL = 0
        const val BOLD = 1
        const val CUSTOM = 2
    }

    private var strokeWidth = 0f
    private var style = NORMAL

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        attrs?.let {

            context.obtainStyledAttributes(
                attrs,
                R.styleable.BoldTextView
            ).apply {
                style = getInt(
                    R.styleable.BoldTextView_mtv_style,
                    style
                )

                // Defaults to 0.6 when the attribute is absent; when no attrs are given the field
                // stays 0, so BOLD then draws no extra stroke.
                strokeWidth = getFloat(
                    R.styleable.BoldTextView_mtv_stroke_w,
                    0.6f
                )

                if (getBoolean(
                        R.styleable.BoldTextView_mtv_show_middle_line,
                        false
                    )
                ) {
                    // Assigning flags replaces every existing paint flag with just strike-through
                    // and anti-aliasing.
                    paint.flags =
                        Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    paint.isAntiAlias = true
                }

                recycle()
            }
        }
        fontStyle(style)
    }

    /**
     * Only BOLD applies the stored stroke width; NORMAL, CUSTOM and any unknown value set it to
     * zero. This method does not update the style field.
     */
    fun fontStyle(style: Int) {
        when (style) {
            BOLD -> {
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.strokeWidth = strokeWidth
            }
            else -> {
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.strokeWidth  = 0f
            }
        }
    }
}
