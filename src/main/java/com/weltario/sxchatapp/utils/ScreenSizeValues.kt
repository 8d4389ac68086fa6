package com.weltario.sxchatapp.utils

/*
 * The sizes of ScreenSize.kt as properties.
 */

val screenWidth: Int get() = getScreenWidth()

val statusBarHeight: Int get() = getStatusBarHeight()

val keyboardHeight: Int get() = getKeyboardHeight()
