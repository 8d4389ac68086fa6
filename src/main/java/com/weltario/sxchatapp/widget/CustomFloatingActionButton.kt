/*
 * Builds a clickable, focusable frame that shows one image stretched over its whole area and
 * cropped to fit, standing in for a floating action button. The init block adds that image child,
 * sizes frames made in code, loads an XML src when attributes are given and sets a transparent
 * background; both setters forward to the child.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.R

class CustomFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView: AppCompatImageView

    init {
        imageView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        addView(imageView)

        // 默认大小与 FloatingActionButton 一致
        if (attrs == null) {
            // Only frames built in code get the standard FAB size; inflated ones keep the layout
            // size set in XML.
            val size = resources.getDimensionPixelSize(R.dimen.design_fab_size_normal)
            layoutParams = LayoutParams(size, size)
        }

        // 支持 XML 中的 src
        attrs?.let {
            // Index 0 in the returned array matches the single requested attribute, src.
            val ta = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.src))
            val drawable = ta.getDrawable(0)
            drawable?.let { imageView.setImageDrawable(it) }
            ta.recycle()
        }

        isClickable = true
        isFocusable = true
        // Mutating first means setting alpha to 0 changes only this view's copy of the background,
        // not other views using the same drawable.
        background = context.getDrawable(android.R.drawable.btn_default)?.mutate()?.apply {
            alpha = 0 // 背景完全透明
        }
    }

    fun setImageResource(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setImageDrawable(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }
}
