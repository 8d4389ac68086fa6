package com.evlador.chatinput.iml

import android.view.View

/** A click on an entry of the more-functions panel, by its position. */
interface AdapterItemClickListener {
    fun onItemClick(view: View, position: Int)
}
