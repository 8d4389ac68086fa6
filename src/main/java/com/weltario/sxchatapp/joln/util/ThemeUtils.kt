/*
 * Adjusts the hosting Activity window's system bars from composables, applying a setting while the
 * caller is in composition and undoing it in onDispose. Each function gets the window's insets
 * controller once and remembers it across recompositions.
 */
package com.weltario.sxchatapp.joln.util

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

@Composable
fun SetupStatusBarStyle(isDark: Boolean = true) {
    val view = LocalView.current
    
    // Requires the view's context to be an Activity; any other context makes this cast throw.
    val activity = view.context as Activity
    val window = activity.window

    val windowInsetsController = remember {
        WindowCompat.getInsetsController(window, view)
    }

    // Captured on first composition, before this composable changes the flag.
    val originalLightStatusBars = remember {
        windowInsetsController.isAppearanceLightStatusBars
    }
    // When isDark changes, onDispose restores the original value first, then the new value is
    // applied.
    DisposableEffect(key1 = isDark) {
        windowInsetsController.isAppearanceLightStatusBars = isDark
        onDispose {
            windowInsetsController.isAppearanceLightStatusBars = originalLightStatusBars
        }
    }
}

@Composable
fun SetupFullscreen(isFullscreen: Boolean = true) {
    val view = LocalView.current
    val activity = view.context as Activity
    val window = activity.window

    val windowInsetsController = remember {
        WindowCompat.getInsetsController(window, view)
    }

    // Keyed on Unit, so isFullscreen is read only on entering composition; later changes have no
    // effect until it leaves and re-enters.
    DisposableEffect(key1 = Unit) {
        if (isFullscreen) {
            // Lets content lay out behind the system bar areas.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            // Hidden bars reappear temporarily when the user swipes from the edge.
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        }

        onDispose {
            // 恢复显示状态栏和导航栏
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
