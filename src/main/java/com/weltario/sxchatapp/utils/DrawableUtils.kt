/*
 * Loads drawable resources and can tint them with a color resource, a raw color int, or both.
 * Loading errors yield null instead of an exception. The Context functions do the work, and the
 * Fragment and Int? versions forward to them.
 */
package com.weltario.sxchatapp.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils

/**
 * Tints with colorRes first and then with color, so when both are given the raw color is applied
 * last and wins.
 */
fun Context.drawableValue(res: Int?, colorRes: Int? = null, color: Int? = null) = res?.let {
    try {
        return@let ContextCompat.getDrawable(this, it)?.apply {
            changeSvgColor(this, colorRes)
            changeSvgColor(this, null, color)
        }
    } catch (e: Exception) {
        return@let null
    }
}

fun Context.changeSvgColor(drawable: Drawable?, colorRes: Int? = null, color: Int? = null): Drawable? {
    if (drawable != null) {
        try {
            // mutate() keeps the tint off other drawables that share the same resource state.
            colorRes?.let { DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(this, colorRes)) }
            color?.let { DrawableCompat.setTint(drawable.mutate(), it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return drawable
}

fun Fragment.drawableValue(res: Int?, colorRes: Int? = null) = requireContext().drawableValue(res, colorRes)
/**
 * Uses the application context from Utils.getApp(), so it needs no Activity or Fragment.
 */
fun Int?.drawableValue(colorRes: Int? = null, color: Int? = null) =
    Utils.getApp().drawableValue(this, colorRes, color)
