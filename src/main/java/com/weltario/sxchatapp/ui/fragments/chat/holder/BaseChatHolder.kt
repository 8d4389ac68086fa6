/*
 * Binds the view parts that any chat row layout may share: the multi-select checkbox, the sender
 * avatar, the text content, the send time with a delivery tick, the failure icon and, for group
 * messages, the sender's name. Each view is fetched with getViewOrNull, so a layout without that
 * view skips the step. setData also writes back into the ChatMessage: isMoreSelected follows the
 * checkbox, and isSendRead is set after a read notice is broadcast for a received one-to-one
 * message. ChatCallHolder and ChatCardHolder extend this class and add their own bindData for
 * type-specific views.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.utils.HtmlUtils
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.PreferenceUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.widget.HttpTextView
import me.jessyan.autosize.utils.AutoSizeUtils
import java.io.File

/**
 * setData takes the holder and the message as arguments rather than reading them from this
 * instance.
 */
abstract class BaseChatHolder(resId: Int, parent: ViewGroup) : QuickViewHolder(resId, parent) {

    @SuppressLint("WrongConstant")
    fun setData(context: Context, holder: BaseChatHolder, position: Int, item: ChatMessage?, isShowMoreSelect: Boolean) {

        val iv_avatar = holder.getViewOrNull<ShapeableImageView>(R.id.iv_avatar)
        val cb_check: CheckBox? = holder.getViewOrNull(R.id.cb_check)
        cb_check?.visibility = if (isShowMoreSelect) View.VISIBLE else View.GONE
        // Remove the old listener first, because setting isChecked on a recycled row would
        // otherwise fire a listener still tied to the previous message and overwrite that
        // message's isMoreSelected.
        cb_check?.setOnCheckedChangeListener(null)
        cb_check?.isChecked = item?.isMoreSelected ?: false

        cb_check?.setOnCheckedChangeListener { buttonView, isChecked ->
            item?.isMoreSelected = isChecked
        }

        // The thumbnail URL groups users into folders by id modulo 10000. For example, fromUserId
        // "123456" gives <avatarThumbHead>/3456/123456.jpg. A null id uses "0" for the folder and
        // an empty file name, giving <avatarThumbHead>/0/.jpg.
        iv_avatar?.let {
            // 头像次的缩略图
            ImageUtils.loadAvatar(context, item?.fromUserId ?: "", (SPUtils.getInstance().getString("avatarThumbHead") + File.separator +
                    ((item?.fromUserId ?: "0").toInt() % 10000) + File.separator + (item?.fromUserId ?: "") + ".jpg").also {
                LogUtils.d("avatar==>$it")
            },it)

        }

        holder.getViewOrNull<HttpTextView>(R.id.tv_content)?.let {
            // 文本内容
            LogUtils.d("resId===>text0=${item?.content}")
            val str = HtmlUtils.transform200SpanString(item?.content, true)
            // Type 10 text is grey by default. When objectId contains all of "userIds",
            // "userNames" and "isInvite", the text is recoloured to main_color and set as plain
            // text, with no URL handling and no long-press forwarding.
            if (item != null && item.type == 10) {
                it.setTextColor(ContextCompat.getColor(context, R.color.ff86909c))
                if (item.objectId != null && item.objectId.length > 0 && item.objectId.contains("userIds") && item.objectId.contains("userNames") && item.objectId.contains("isInvite")) {
                    it.setTextColor(ContextCompat.getColor(context, R.color.main_color))
                    it.text = str?.toString() ?: ""
                } else {
                    it.setUrlText(str?.toString() ?: "")
                    // Long presses are forwarded to the whole row, so the row's own long-press
                    // handling still runs when the press lands on the text.
                    it.setOnLongClickListener {
                        holder.itemView.performLongClick()
                    }
                }
            } else {
                it.text = str
                // This reads it.text again, so setUrlText receives the CharSequence the view now
                // holds, including any spans from str.
                it.setUrlText(it.text)
                it.setOnLongClickListener {
                    holder.itemView.performLongClick()
                }
            }
        }

        holder.getViewOrNull<TextView>(R.id.tv_time)?.let {
            it.text = TimeUtils.getFriendlyTimeDesc(context, item?.timeSend ?: 0L)
            // A tick is drawn only on my own messages with messageState 1. Types 8, 9, 905 and 401
            // get the grey icons and every other type gets the coloured ones. isSendRead chooses
            // the read icon over the sent icon.
            if (item != null && item.isMySend && item.messageState == 1) {
                it.setCompoundDrawablesWithIntrinsicBounds(null,null,
                    if (item.type == 8 || item.type == 9 || item.type == 905 || item.type == 401) {
                        if (item.isSendRead) ContextCompat.getDrawable(context, R.mipmap.send_read_gray) else ContextCompat.getDrawable(context, R.mipmap.send_ok_gray)
                    } else {
                        if (item.isSendRead) ContextCompat.getDrawable(context, R.mipmap.send_read) else ContextCompat.getDrawable(context, R.mipmap.send_ok)
                    },null)
            } else {
                // The drawable is cleared in every other case, so a recycled row does not keep a
                // tick from its previous message.
                it.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
            }
        }
        LogUtils.d("item?.isMySend==>${item?.isMySend} item?.isGroup==>${item?.isGroup} item.messageState==》${item?.messageState}")
        // 消息发送状态，自己才会显示
        if (item?.isMySend == true) {
            holder.getViewOrNull<ImageView>(R.id.iv_fail)?.let {
                // The fail icon appears only when messageState is 2 and is hidden for any other
                // state.
                it.visibility = if (item.messageState == 2) View.VISIBLE else View.GONE
            }
        } else if (item != null) {
            // An unread received one-to-one message triggers a broadcast carrying packetId,
            // isGroup, friendId, fromUserName and serviceId. isSendRead is then set in memory, so
            // later rebinds of the same item do not send the broadcast again.
            if (!item.isSendRead && !item.isGroup) {
                // 通知已读
                val intent = Intent()
                intent.action = "com.evlador.xmvcappRead"
                val bundle = Bundle()
                bundle.putString("packetId", item.packetId)
                bundle.putBoolean("isGroup", item.isGroup)
                bundle.putString("friendId", item.fromUserId)
                bundle.putString("fromUserName", item.toUserName)
                bundle.putString("serviceId", item.serviceId)
                intent.putExtras(bundle)
                context.sendBroadcast(intent)
                item.isSendRead = true
            }
            if (item.isGroup) {
                holder.getViewOrNull<TextView>(R.id.tv_name)?.let {
                    // In group chats the sender name appears only for types 1, 8, 9 and 401. It
                    // first looks up a stored name keyed by toUserId followed by fromUserId; for
                    // example, toUserId "r1" and fromUserId "42" give the key "r142". It falls
                    // back to item.fromUserName when the stored value is null or empty.
                    if (intArrayOf(
                            1,
                            8,
                            9,
                            401
                        ).contains(item.type)
                    ) {
                        it.visibility = View.VISIBLE
                        LogUtils.d("friend.getRoomId()+toUserId==??${item.toUserId}==${item.fromUserId}")
                        PreferenceUtils.getString(context, "${item.toUserId}${item.fromUserId}")
                            .let { fromUserName ->
                                it.text = if (fromUserName.isNullOrEmpty()) {
                                    item.fromUserName
                                } else {
                                    fromUserName
                                }
                                LogUtils.d("fromUserName==>${fromUserName}==${item.fromUserName}")
                            }
                    } else {
                        it.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun isOverWidth(context: Context, width: Int): Boolean {
        return (AutoSizeUtils.dp2px(context, 260f) - width) <= 0
    }

    private fun getContentLineWidth(textView: TextView, line: Int): Int {
        textView.layout.getLineStart(line)
        return textView.layout.getLineWidth(line).toInt()
    }

} // EOF
