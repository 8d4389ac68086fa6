package com.weltario.sxchatapp.utils

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/*
 * Sizes in pixels: dp conversions, the screen, the system bars and the soft keyboard.
 */

@get:JvmName("intDp")
val Int.dp: Int get() = SizeUtils.dp2px(this.toFloat())

@get:JvmName("floatDp")
val Float.dp: Int get() = SizeUtils.dp2px(this)

fun getDp(value: Float): Int = value.dp

fun getDp(value: Int): Int = value.dp

fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()

fun getScreenHeight(): Int = ScreenUtils.getScreenHeight()

fun getStatusBarHeight(): Int = BarUtils.getStatusBarHeight()

fun getNavBarHeight(): Int = BarUtils.getNavBarHeight()

/**
 * The keyboard height last measured (saved as "keyboard_height"), 260dp before any.
 */
fun getKeyboardHeight(): Int = SPUtils.getInstance().getInt("keyboard_height", 260.dp)
