package com.evlador.chatinput.entity

import androidx.annotation.DrawableRes

/**
 * One emoji of the panel: the code typed into the text, its name, a path (empty for the built-in
 * set) and the drawable shown.
 */
class EmojiEntry(val text: String, val name: String?, val path: String, @DrawableRes val resId: Int)
