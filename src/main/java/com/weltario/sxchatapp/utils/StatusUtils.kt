/*
 * Helpers for the system bars: reading the status bar height, padding a view below the status bar,
 * and setting the light or dark bar mode.
 */
package com.weltario.sxchatapp.utils

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.BarUtils

object StatusUtils {

    val statusBarHeight get() = BarUtils.getStatusBarHeight()

    /**
     * The height is added to the current top padding, so each extra call pushes the content down
     * again.
     */
    fun View.addStatusBarTopPadding() {
        setPadding(
            paddingLeft,
            paddingTop + statusBarHeight,
            paddingRight,
            paddingBottom
        )
    }

    /**
     * The status bar and the navigation bar always get the same light-mode setting.
     */
    fun setStatusLightMode(activity: Activity, isLight: Boolean = true) {
        BarUtils.setStatusBarLightMode(activity, isLight)
        BarUtils.setNavBarLightMode(activity, isLight)
    }
}
