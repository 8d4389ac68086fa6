/*
 * Holder for system rows; it adds nothing to BaseChatHolder.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.view.ViewGroup

class ChatSystemHolder(resId: Int, parent: ViewGroup) : BaseChatHolder(resId, parent) {

}
