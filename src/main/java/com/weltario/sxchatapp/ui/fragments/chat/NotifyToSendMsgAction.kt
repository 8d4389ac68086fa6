/*
 * A send callback that ignores both toId and the message and only writes a debug log line.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.im.entity.ChatMessage

internal object NotifyToSendMsgAction : (String, ChatMessage) -> Unit {
    override fun invoke(toId: String, msg: ChatMessage) {
        LogUtils.d("上传失败")
    }
}
