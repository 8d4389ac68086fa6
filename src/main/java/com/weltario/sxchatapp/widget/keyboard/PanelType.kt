package com.weltario.sxchatapp.widget.keyboard

/**
 * What sits under the chat input: the soft keyboard, the hold-to-talk button, the emoji panel,
 * the more panel, or nothing.
 */
enum class PanelType {
    INPUT_METHOD, VOICE, EXPRESSION, MORE, NONE
}
