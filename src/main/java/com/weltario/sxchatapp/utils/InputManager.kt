package com.weltario.sxchatapp.utils

import android.view.KeyEvent
import android.widget.EditText

object InputManager {

    /** Deletes before the cursor as the keyboard's delete key does (a whole emoji at once). */
    fun backSpaceChatEdit(editText: EditText?) {
        editText ?: return
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }
}
