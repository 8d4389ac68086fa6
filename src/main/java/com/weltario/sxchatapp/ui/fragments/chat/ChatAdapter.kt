/*
 * Feeds a list of ChatMessage items into a RecyclerView through BaseQuickAdapter, picking one row
 * holder per message from its numeric type and from whether the login user sent it.
 * getItemViewType turns each message into a ChatHolderType ordinal. onCreateViewHolder turns that
 * ordinal into a holder with a left or right layout, and onBindViewHolder fills it. The view-type
 * step and the bind step decide the sender side the same way, from isMySend or from fromUserId
 * matching the stored login user id. The multi-select flag set by setMoreSelect is passed to every
 * bind.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.enums.ChatHolderType
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.ui.fragments.chat.holder.BaseChatHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatCallHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatCardHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatHistoryHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatImageHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatNewLoginHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatReplyHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatRoomNoticeHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatSystemHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatTextLeftHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatTextRightHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatVideoHolder
import com.weltario.sxchatapp.ui.fragments.chat.holder.ChatVoiceHolder

/**
 * loginUserId is kept in mLoginUserId, which decides on which side each message is drawn.
 */
class ChatAdapter(loginUserId: String, private var isGroup: Boolean = false) : BaseQuickAdapter<ChatMessage, BaseChatHolder>() {

    /**
     * Passed to every holder's setData; it stays false until setMoreSelect changes it.
     */
    private var isShowMoreSelect = false

    private var mLoginUserId = loginUserId

    /**
     * Returns ChatHolderType ordinals, so every value returned here needs a branch in
     * onCreateViewHolder; an ordinal with no branch there falls through to ChatSystemHolder. Both
     * methods read the same enum's ordinals, so they agree with each other whatever the
     * declaration order.
     */
    override fun getItemViewType(position: Int, list: List<ChatMessage>): Int {
        val vo = list[position]
        // isViewTo is true only when the message is neither flagged isMySend nor from
        // mLoginUserId. TO types are later built with left layouts and FROM types with right ones.
        // Example: fromUserId "b", login id "a" and isMySend false give isViewTo true.
        val isViewTo = if (vo.isMySend || vo.fromUserId == mLoginUserId) false else true

        return when (vo.type) {
            2 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_IMAGE.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_IMAGE.ordinal
                }
            }

            // Codes 99 and 983 share the text view types with code 1.
            99 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_TEXT.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_TEXT.ordinal
                }
            }

            // Ten separate codes all go to the call holder types.
            103, 104, 113, 114,
            120, 124, 130,
            143, 144, 145 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_MEDIA_CALL.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_MEDIA_CALL.ordinal
                }
            }

            3 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_VOICE.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_VOICE.ordinal
                }
            }
            1 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_TEXT.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_TEXT.ordinal
                }
            }

            6, 74 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_VIDEO.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_VIDEO.ordinal
                }
            }

            94 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_REPLAY.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_REPLAY.ordinal
                }
            }


            // Among the listed codes, only 982 picks a view type without looking at the sender
            // side.
            982 -> {
                ChatHolderType.VIEW_NEW_LOGIN.ordinal
            }

            983 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_TEXT.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_TEXT.ordinal
                }
            }

            // Codes 9 and 401 pick the FILE view types, which onCreateViewHolder builds with the
            // same ChatCardHolder as codes 8 and 45.
            9, 401 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_FILE.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_FILE.ordinal
                }
            }

            85 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_CHAT_HISTORY.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_CHAT_HISTORY.ordinal
                }
            }
            8, 45 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_CARD.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_CARD.ordinal
                }
            }

            905 -> {
                if (isViewTo) {
                    ChatHolderType.VIEW_TO_NOTICE.ordinal
                } else {
                    ChatHolderType.VIEW_FROM_NOTICE.ordinal
                }
            }

            else -> {
                // Any unlisted code becomes VIEW_SYSTEM_TIP, whatever its sender.
                // onCreateViewHolder has no explicit branch for it, so it is built as
                // ChatSystemHolder.
                ChatHolderType.VIEW_SYSTEM_TIP.ordinal
            }
        }
    }

    /**
     * Only stores the flag, which onBindViewHolder reads; rows already bound keep their old state
     * until they are bound again.
     */
    fun setMoreSelect(isShowMoreSelect: Boolean) {
        this.isShowMoreSelect = isShowMoreSelect
    }

    /**
     * Every holder first gets setData with the multi-select flag. Holders of the nine listed
     * classes then also get bindData with the sender side, while text and system holders get only
     * setData. Example: a type 6 message from another user becomes VIEW_TO_VIDEO, a
     * ChatVideoHolder created with false, and here its bindData receives isLoginUserSend false.
     */
    override fun onBindViewHolder(holder: BaseChatHolder, position: Int, item: ChatMessage?) {
        item!!.let {
            // This is the same sender test as in getItemViewType with the result inverted, so the
            // side given to bindData matches the layout chosen for the row.
            val isLoginUserSend = if (it.isMySend || it.fromUserId == mLoginUserId) true else false
            // The row view carries its current message in its tag. Holders are recycled, so this
            // is overwritten on each bind.
            holder.itemView.tag = item
            holder.setData(context, holder, position, item, isShowMoreSelect)

            if (holder is ChatImageHolder) {
                holder.bindData(context, isLoginUserSend, holder, position, item)
            }
            if (holder is ChatVideoHolder) {
                holder.bindData(context, isLoginUserSend, holder, position, item)
            }
            if (holder is ChatCardHolder) {
                holder.bindData(context, isLoginUserSend, holder, position, item)
            }
            if (holder is ChatVoiceHolder) {
                holder.bindData(context, isLoginUserSend, holder, position, item)
            }
            if (holder is ChatReplyHolder) {
                holder.bindData(context, isLoginUserSend, holder, position, item)
            }
            if (holder is ChatNewLoginHolder) {
                holder.bindData(context, isLoginUserSend, holder, position, item)
            }
            if (holder is ChatRoomNoticeHolder) {
                holder.bindData(context, isLoginUserSend, holder, position, item)
            }
            if (holder is ChatHistoryHolder){
                holder.bindData(context, isLoginUserSend, holder, position, item)
            }
            if (holder is ChatCallHolder){
                holder.bindData(context, isLoginUserSend, holder, position, item)
            }
        }
    }


    /**
     * Most holders get a Boolean that is true for FROM (right-hand) layouts and false for TO
     * (left-hand) ones.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseChatHolder {
        return when (viewType) {
            ChatHolderType.VIEW_TO_TEXT.ordinal -> ChatTextLeftHolder(R.layout.item_chat_left_text, parent)
            ChatHolderType.VIEW_FROM_TEXT.ordinal -> ChatTextRightHolder(R.layout.item_chat_right_text, parent)
            ChatHolderType.VIEW_TO_IMAGE.ordinal -> ChatImageHolder(R.layout.item_chat_left_image, parent, false)
            ChatHolderType.VIEW_FROM_IMAGE.ordinal -> ChatImageHolder(R.layout.item_chat_right_image, parent, true)
            ChatHolderType.VIEW_TO_VIDEO.ordinal -> ChatVideoHolder(R.layout.item_chat_left_video, parent, false)
            ChatHolderType.VIEW_FROM_VIDEO.ordinal -> ChatVideoHolder(R.layout.item_chat_right_video, parent, true)

            // File and card types share ChatCardHolder and its card layouts, so that holder
            // receives both kinds of message.
            ChatHolderType.VIEW_TO_FILE.ordinal,
            ChatHolderType.VIEW_TO_CARD.ordinal -> ChatCardHolder(R.layout.item_chat_left_card, parent, false)
            ChatHolderType.VIEW_FROM_FILE.ordinal,
            ChatHolderType.VIEW_FROM_CARD.ordinal -> ChatCardHolder(R.layout.item_chat_right_card, parent, true)

            ChatHolderType.VIEW_TO_VOICE.ordinal -> ChatVoiceHolder(R.layout.item_chat_left_voice, parent, false)
            ChatHolderType.VIEW_FROM_VOICE.ordinal -> ChatVoiceHolder(R.layout.item_chat_right_voice, parent, true)
            ChatHolderType.VIEW_TO_REPLAY.ordinal -> ChatReplyHolder(R.layout.item_chat_left_reply, parent, false)
            ChatHolderType.VIEW_FROM_REPLAY.ordinal -> ChatReplyHolder(R.layout.item_chat_right_reply, parent, true)
            // The new-login holder reuses the system row layout but has its own holder class.
            ChatHolderType.VIEW_NEW_LOGIN.ordinal -> ChatNewLoginHolder(R.layout.item_chat_system, parent)
            // ChatRoomNoticeHolder gets no side flag here. Its side comes from the layout chosen
            // below and from isLoginUserSend at bind.
            ChatHolderType.VIEW_FROM_NOTICE.ordinal -> ChatRoomNoticeHolder(R.layout.item_chat_right_notice, parent)
            ChatHolderType.VIEW_TO_NOTICE.ordinal -> ChatRoomNoticeHolder(R.layout.item_chat_left_notice, parent)
            ChatHolderType.VIEW_FROM_CHAT_HISTORY.ordinal -> ChatHistoryHolder(R.layout.item_chat_right_history, parent, true)
            ChatHolderType.VIEW_TO_CHAT_HISTORY.ordinal -> ChatHistoryHolder(R.layout.item_chat_left_history, parent, false)
            // Call rows follow the same convention: the right layout gets true and the left layout
            // gets false.
            ChatHolderType.VIEW_FROM_MEDIA_CALL.ordinal -> ChatCallHolder(R.layout.item_chat_right_call, parent, true)
            ChatHolderType.VIEW_TO_MEDIA_CALL.ordinal -> ChatCallHolder(R.layout.item_chat_left_call, parent, false)

            else -> ChatSystemHolder(R.layout.item_chat_system, parent)
        }
    }
}
