/*
 * Resolves colour and string resources, mostly through BaseApplication.context so callers need no
 * context, and sets up a progress bar tint and a RecyclerView. Each @JvmName plain function
 * forwards to its extension, so Java callers get a distinct name for every helper.
 */
package com.weltario.sxchatapp.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.base.BaseApplication
import kotlin.math.roundToInt

/*
 * Resource values read through the application context, and small view setups.
 */

fun @receiver:ColorRes Int.toColorValue(): Int = ContextCompat.getColor(BaseApplication.context, this)

fun @receiver:StringRes Int.toStringValue(): String = BaseApplication.context.getString(this)

/**
 * args are spread into getString, so the string's format placeholders take them in order.
 */
fun @receiver:StringRes Int.toStringValueFormat(vararg args: Any?): String =
    BaseApplication.context.getString(this, *args)

@JvmName("toColorValueOf")
fun toColorValue(@ColorRes id: Int): Int = id.toColorValue()

@JvmName("toStringValueOf")
fun toStringValue(@StringRes id: Int): String = id.toStringValue()

@JvmName("toStringValueFormatOf")
fun toStringValueFormat(@StringRes id: Int, vararg args: Any?): String = id.toStringValueFormat(*args)

/**
 * Unlike toColorValue, resolves against this context's resources and theme rather than the
 * application's.
 */
fun Context.getAppColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** The colour with its alpha scaled by alpha (1 keeps it). */
fun Context.colorValue(@ColorRes id: Int, alpha: Float = 1f): Int {
    val color = getAppColor(id)
    // E.g. an alpha of 255 scaled by 0.5 gives 127.5, which rounds to 128.
    return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha).roundToInt())
}

@JvmName("getAppColorOf")
fun getAppColor(context: Context, @ColorRes id: Int): Int = context.getAppColor(id)

fun ContentLoadingProgressBar.setBarColor(context: Context, @ColorRes id: Int) {
    indeterminateTintList = ColorStateList.valueOf(context.getAppColor(id))
}

/**
 * Sets the layout manager and adapter, and returns the RecyclerView for further setup.
 */
fun <T : RecyclerView> T.init(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): T {
    this.layoutManager = layoutManager
    this.adapter = adapter
    // Returning this as T keeps the caller's RecyclerView subclass for chained calls.
    return this
}
