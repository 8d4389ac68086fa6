/*
 * Renders a merged chat-history card: the title shows the message's objectId, and the content is
 * parsed with fastjson as a JSON array of strings. bindData turns each of up to three entries into
 * a ChatMessage and hands it to fillChatText, which converts it to styled text for one fixed row.
 * Rows without an entry are hidden, so visibility depends on both methods running in this order
 * for every bind.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.utils.HtmlUtils
import com.weltario.sxchatapp.utils.StringUtils

/*******************************************
 * 聊天历史
 *******************************************/
class ChatHistoryHolder(resId: Int, parent: ViewGroup, isMine: Boolean) : BaseChatHolder(resId, parent) {
    fun bindData(
        context: Context, isMine: Boolean, holder: BaseChatHolder, position: Int,
        item: ChatMessage?
    ) {
        val tvTitle = holder.getView<TextView>(R.id.tv_history_title)
        val tv1 = holder.getView<TextView>(R.id.chat_history_tv1)
        val tv2 = holder.getView<TextView>(R.id.chat_history_tv2)
        val tv3 = holder.getView<TextView>(R.id.chat_history_tv3)
        // The views are looked up before this check, but a null item returns before any of them is
        // changed, so a recycled row keeps its earlier title and rows.
        if (item == null) return
        tvTitle.text = item.objectId
        try {
            // If parsing throws, the catch below swallows it and the three rows keep the text and
            // visibility from their previous binding.
            val historyArray = JSON.parseArray(
                item.content,
                String::class.java
            )
            // Only the first three entries are shown, one per row. With two entries, tv1 and tv2
            // are filled and tv3 is hidden.
            for (i in 0..2) {
                if (i < historyArray.size) {
                    // Each array entry is passed unchanged to the ChatMessage constructor to
                    // rebuild one quoted message.
                    val tempMessage = ChatMessage(historyArray[i])
                    if (i == 0) fillChatText(tv1, tempMessage)
                    if (i == 1) fillChatText(tv2, tempMessage)
                    if (i == 2) fillChatText(tv3, tempMessage)
                } else {
                    (if (i == 0) tv1 else if (i == 1) tv2 else tv3).visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // 解析失败时不显示历史内容
        }
    }

    /**
     * A row is made visible only here; bindData hides rows without an entry.
     */
    fun fillChatText(textView: TextView, chatMessage: ChatMessage) {
        // The text is taken from the message with getMessageContent(chatMessage, true), cleaned
        // with replaceSpecialChar and then turned into a span by HtmlUtils.
        val span = HtmlUtils.transform200SpanString(StringUtils.replaceSpecialChar(StringUtils.getMessageContent(chatMessage, true)), true)
        textView.visibility = View.VISIBLE
        textView.text = span
    }
}
