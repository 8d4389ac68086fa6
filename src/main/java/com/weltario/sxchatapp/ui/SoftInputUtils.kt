/*
 * Helpers for showing, hiding and measuring the soft keyboard from an EditText, Activity or
 * Fragment. Showing first makes the field focusable and focused, then uses the insets controller
 * or, on the other path, InputMethodManager after a 300 delay. Fragment variants go through
 * requireActivity, so they throw when the fragment is not attached.
 */
package com.weltario.sxchatapp.ui

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

fun EditText.showSoftInput() {
    // 确保EditText可以获得焦点
    isFocusable = true
    isFocusableInTouchMode = true

    // 请求焦点
    requestFocus()

    if (isSystemInsetsAnimationSupport(this)) {
        // 使用新的WindowInsetsController API
        ViewCompat.getWindowInsetsController(this)?.show(WindowInsetsCompat.Type.ime())
    } else {
        // 延迟显示，确保EditText已经准备好
        postDelayed({
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
        }, 300)
    }
}

/**
 * 隐藏软键盘
 */
fun Activity.hideSoftInput() {
    val focusedView = currentFocus

    // Hiding through the focused view's window token targets the keyboard attached to that window.
    // Without a focused view, the decor view's controller is used, and nothing happens if it is
    // null.
    if (focusedView != null) {
        // 有焦点视图时使用InputMethodManager隐藏
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } else {
        ViewCompat.getWindowInsetsController(window.decorView)?.hide(WindowInsetsCompat.Type.ime())
    }
}

/**
 * 为Fragment提供的扩展函数
 */
fun Fragment.hideSoftInput() =
    requireActivity().hideSoftInput()

/**
 * 使用新的WindowInsetsController API隐藏EditText的软键盘
 */
fun EditText.hideSoftInput() {
    ViewCompat.getWindowInsetsController(this)?.hide(WindowInsetsCompat.Type.ime())
}

/**
 * Returns false when the decor view has no root insets yet, for example before it is attached.
 */
fun Activity.hasSoftInput(): Boolean =
    ViewCompat.getRootWindowInsets(window.decorView)
        ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false


fun Fragment.hasSoftInput(): Boolean =
    requireActivity().hasSoftInput()

/**
 * 获取软键盘高度
 *
 */
fun Activity.getSoftInputHeight(): Int {
    // Stays 0 when insets are unavailable. A hidden keyboard also gives a bottom IME inset of 0.
    var height = 0

    val rootInsets = ViewCompat.getRootWindowInsets(window.decorView)
    if (rootInsets != null) {
        val imeInsets = rootInsets.getInsets(WindowInsetsCompat.Type.ime())
        height = imeInsets.bottom // 键盘高度
    }

    return height
}

/**
 * 获取软键盘高度
 *
 */
fun Fragment.getSoftInputHeight() = requireActivity().getSoftInputHeight()
