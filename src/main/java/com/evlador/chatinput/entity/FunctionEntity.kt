package com.evlador.chatinput.entity

import androidx.annotation.DrawableRes

/**
 * One entry of the more-functions panel: its icon and its title.
 */
class FunctionEntity(@DrawableRes val resId: Int, val text: String)
