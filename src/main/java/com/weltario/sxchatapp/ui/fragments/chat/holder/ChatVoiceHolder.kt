/*
 * Binds a voice message by passing the whole item to VoiceAnimView.fillData.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.widget.VoiceAnimView

import kotlinx.coroutines.Job

/*******************************************
 * 一条聊天音频消息
 *******************************************/
class ChatVoiceHolder(resId: Int, parent: ViewGroup, isMySend: Boolean) : BaseChatHolder(resId, parent) {
    var mSeekBar: SeekBar? = null
    var ivAudio: ImageView? = null
    var mTextView: TextView? = null
    private var isMySend: Boolean = isMySend
    var isPlayProgress: Boolean = false
    var job: Job? = null

    /**
     * If voice_view is not a VoiceAnimView, the as? cast gives null and nothing is bound.
     */
    fun bindData(context: Context, isMine: Boolean, holder: BaseChatHolder, position: Int, item: ChatMessage?) {

        (holder.getView(R.id.voice_view) as? VoiceAnimView)?.run {
            fillData(item)
        }
    }
}
