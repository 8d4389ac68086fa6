/*
 * Keeps a view above the soft keyboard while it shows, and the call forms of SoftInputUtils.kt
 * that take the receiver as their first argument.
 */
package com.weltario.sxchatapp.ui

import android.app.Activity
import android.os.Build
import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** The view (or fragment) lifecycle whose listener setWindowSoftInput installed last. */
private var softInputOwner: LifecycleOwner? = null

/**
 * While the keyboard shows (and editText, when given, has the focus), transition (float when
 * null) moves up until float's bottom clears the keyboard; with setPadding it gets the keyboard
 * height as bottom padding instead. onShowChangeListener runs each time the keyboard shows or
 * hides.
 */
fun Fragment.setWindowSoftInput(
    float: View? = null,
    transition: View? = null,
    editText: EditText? = null,
    setPadding: Boolean = false,
    onShowChangeListener: (() -> Unit)? = null
) {
    val decor = requireActivity().window.decorView
    val target = transition ?: float
    var shown = false
    ViewCompat.setOnApplyWindowInsetsListener(decor) { v, insets ->
        val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        if (target != null && (editText == null || editText.hasFocus() || !visible)) {
            if (setPadding) {
                target.setPadding(target.paddingLeft, target.paddingTop, target.paddingRight,
                    if (visible) imeHeight else 0)
            } else {
                var offset = 0
                if (visible && float != null) {
                    val location = IntArray(2)
                    float.getLocationInWindow(location)
                    val floatBottom = location[1] - target.translationY.toInt() + float.height
                    offset = maxOf(0, floatBottom - (v.height - imeHeight))
                }
                target.translationY = -offset.toFloat()
            }
        }
        if (visible != shown) {
            shown = visible
            onShowChangeListener?.invoke()
        }
        ViewCompat.onApplyWindowInsets(v, insets)
    }
    // The next screen's view is made before this one's is destroyed, so only the last installer
    // takes the listener off.
    val owner = if (view != null) viewLifecycleOwner else this
    softInputOwner = owner
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY && softInputOwner === owner) {
            softInputOwner = null
            ViewCompat.setOnApplyWindowInsetsListener(decor, null)
        }
    })
}

fun Fragment.setWindowSoftInput(floatingView: View, callBack: () -> Unit) =
    setWindowSoftInput(float = floatingView, onShowChangeListener = callBack)

/**
 * Whether the keyboard can be shown and hidden through the window insets controller (Android 11
 * and later, with the view attached to a window).
 */
fun isSystemInsetsAnimationSupport(editText: EditText): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ViewCompat.getWindowInsetsController(editText) != null

@JvmName("showSoftInputOf")
fun showSoftInput(editText: EditText) = editText.showSoftInput()

@JvmName("hideSoftInputOf")
fun hideSoftInput(fragment: Fragment) = fragment.hideSoftInput()

@JvmName("hasSoftInputOf")
fun hasSoftInput(activity: Activity): Boolean = activity.hasSoftInput()

@JvmName("getSoftInputHeightOf")
fun getSoftInputHeight(fragment: Fragment): Int = fragment.getSoftInputHeight()
