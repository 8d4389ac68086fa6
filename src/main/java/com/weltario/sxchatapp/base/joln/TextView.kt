/*
 * Extensions that put compound drawables on a TextView, sized in dp when both dimensions are
 * given.
 */
package com.weltario.sxchatapp.base.joln

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils

fun TextView.setDrawable(drawable: Drawable?, iconWidth: Float? = null, iconHeight: Float? = null, direction: Int = 0) {

    // Bounds are set only when the drawable, width and height are all present; otherwise the
    // drawable keeps whatever bounds it already has, which setCompoundDrawables relies on.
    if (iconWidth != null && iconHeight != null && drawable != null) {
        drawable.setBounds(0, 0, SizeUtils.dp2px(iconWidth), SizeUtils.dp2px(iconHeight))
    }
    // 0 is left, 1 top, 2 right and 3 bottom, matching setCompoundDrawables' argument order. The
    // other three slots are cleared, and any other value throws.
    when (direction) {
        0 -> {
            setCompoundDrawables(drawable, null,null,null)
        }
        1 -> {
            setCompoundDrawables(null, drawable,null,null)
        }
        2 -> {
            setCompoundDrawables(null, null,drawable,null)
        }
        3 -> {
            setCompoundDrawables(null, null,null,drawable)
        }
        else -> throw NoSuchMethodError()
    }
}

fun TextView.setDrawables(lDrawable: Drawable?,rDrawable: Drawable?, lIconWidth: Float? = null, lIconHeight: Float? = null,rIconWidth: Float? = null, rIconHeight: Float? = null) {

    if (lIconWidth != null && lIconHeight != null && lDrawable != null) {
        lDrawable.setBounds(0, 0, SizeUtils.dp2px(lIconWidth), SizeUtils.dp2px(lIconHeight))
    }
    if (rIconWidth != null && rIconHeight != null && rDrawable != null) {
        rDrawable.setBounds(0, 0, SizeUtils.dp2px(rIconWidth), SizeUtils.dp2px(rIconHeight))
    }
    // Top and bottom are passed null, so any drawables already there are removed.
    setCompoundDrawables(lDrawable,null,rDrawable,null)
}
