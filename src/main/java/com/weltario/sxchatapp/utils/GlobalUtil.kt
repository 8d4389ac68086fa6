package com.weltario.sxchatapp.utils

import androidx.annotation.StringRes
import com.weltario.sxchatapp.base.BaseApplication

/**
 * App-wide values read through the application context.
 */
object GlobalUtil {

    val appPackage: String get() = BaseApplication.context.packageName

    fun getString(@StringRes resId: Int): String = BaseApplication.context.getString(resId)
}
