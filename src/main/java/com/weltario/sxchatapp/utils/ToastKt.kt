/*
 * Shows toast text through Toaster and ignores empty or null messages.
 */
package com.weltario.sxchatapp.utils

import com.hjq.toast.Toaster

fun String.showToast() {
    if (length > 0) {
        Toaster.show(this)
    }
}

@JvmName("showToastText")
fun showToast(msg: String?) {
    msg?.showToast()
}
