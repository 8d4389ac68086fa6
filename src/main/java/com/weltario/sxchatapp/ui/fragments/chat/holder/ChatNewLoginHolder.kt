/*
 * Binds the new-device-login notice by parsing the message content with Gson into a TeamTip. Only
 * a message of type 982 gets text, which is the new_device_login_content string with the tip's
 * nickName filled in.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.content.Context
import android.view.ViewGroup

import com.google.gson.Gson
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.TeamTip
import com.weltario.sxchatapp.im.entity.ChatMessage

/*******************************************
 * 新设备登录提示
 *******************************************/
class ChatNewLoginHolder(resId: Int, parent: ViewGroup) : BaseChatHolder(resId, parent) {

    fun bindData(context: Context, isMine: Boolean, holder: BaseChatHolder, position: Int, item: ChatMessage?) {
        item ?: return
        // Invalid JSON or a null parse result returns early, leaving tv_content with its previous
        // text.
        val teamTip = try { Gson().fromJson(item.content, TeamTip::class.java) } catch (e: Exception) { null } ?: return
        when (item.type) {
            // Any other type leaves tv_content unchanged.
            982 -> holder.setText(R.id.tv_content, String.format(context.getString(R.string.new_device_login_content), teamTip.nickName))
        }
    }
}
