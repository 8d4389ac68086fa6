/*
 * Declares a single no-argument callback, onDismiss, for listeners to implement.
 */
package com.weltario.sxchatapp.utils

interface OnDialogDismissCallback{
    fun onDismiss()
}
