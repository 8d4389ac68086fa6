/*
 * Binds card-style rows for group shared files (401), files (9), contact cards (8) and group
 * invitations (45), each with an icon, a content line, a type label and a sub line. bindData fills
 * the icon and text for each type, then sets the type label from getTypeName for every message.
 * For file types, the extension picks the icon through fillFileIcon. That method also writes a
 * per-extension number into the message's timeLen, so binding changes the ChatMessage.
 */
package com.weltario.sxchatapp.ui.fragments.chat.holder

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.toStringValue
import java.io.File
import java.util.Locale

class ChatCardHolder(resId: Int, parent: ViewGroup, isMine: Boolean) : BaseChatHolder(resId, parent) {

    @SuppressLint("WrongConstant")
    fun bindData(context: Context, isMine: Boolean, holder: BaseChatHolder, position: Int, item: ChatMessage?) {

        // These use getView rather than getViewOrNull, so the layout must contain all four views.
        val tvContent = holder.getView<TextView>(R.id.tv_msg_type_content)
        val typeTv = holder.getView<TextView>(R.id.tv_msg_type)
        val imageFileIcon = holder.getView<ImageView>(R.id.iv_msg_thumb)
        val tv_msg_type_sub = holder.getView<TextView>(R.id.tv_msg_type_sub)

        val userId = UserSp.getInstance(context).getUserId("");

        when (item?.type) {
            // 群共享文件
            401 -> {
                // lastIndexOf returns -1 when there is no dot, so substring(0) yields the whole
                // path. For example, "report.PDF" gives "pdf", while "notes" gives "notes" and
                // falls to the default icon.
                val index = item.filePath?.lastIndexOf(".")
                if (index != null) {
                    val substring = item.filePath?.substring(index + 1)?.lowercase(Locale.ROOT)
                    if (substring != null && item != null) fillFileIcon(substring, imageFileIcon, item)
                }
                // Shows the full stored filePath, while the file branch below trims it to the last
                // segment.
                tvContent.text = item.filePath
                tv_msg_type_sub.visibility = View.GONE
            }
            // 文件
            9 -> {
                val index = item.filePath?.lastIndexOf(".")
                if (index != null) {
                    val substring = item.filePath?.substring(index + 1)?.lowercase(Locale.ROOT)
                    if (substring != null && item != null) fillFileIcon(substring, imageFileIcon, item)
                }
                // Uses content when filePath is empty. The text after the last "/" is lowercased
                // with the default locale, so "/sdcard/Doc/Report.TXT" shows as "report.txt".
                val str = if (TextUtils.isEmpty(item?.filePath)) item?.content else item?.filePath
                tvContent.text = str?.substring(str.lastIndexOf("/") + 1)?.lowercase(Locale.getDefault())
                // Shows the raw fileSize number without formatting, or 0 when it is null.
                tv_msg_type_sub.text = (item?.fileSize ?: 0L).toString()
            }
            // 名片
            8 -> {
                tvContent.text = item?.content
                // Builds the same folder-based thumbnail path as sender avatars, but from
                // objectId: "123456" gives <avatarThumbHead>/3456/123456.jpg.
                val httpImgUrl = (SPUtils.getInstance().getString("avatarThumbHead") + File.separator +
                        ((item?.objectId ?: "0").toInt() % 10000) + File.separator + (item?.objectId ?: "") + ".jpg").also {
                    LogUtils.d("avatar==>$it")
                }
                ImageUtils.loadAvatar(context, item?.objectId ?: "", httpImgUrl, imageFileIcon)
            }
            // 邀请入群
            45 -> {
                ImageUtils.loadGroupAvatar(context, item?.objectId ?: "",imageFileIcon)
                val string = if (item?.fromUserId.equals(userId)) {
                    context.resources.getString(R.string.type_invite_join_room6, FriendDao.getInstance().getFriend(userId, item.toUserId).showName, item.content)
                } else {
                    context.resources.getString(R.string.type_invite_join_room2, item?.fromUserName, item?.content)
                }
                tvContent.text = string
            }
            else -> {}
        }

        // Runs for every type: type 8, any unlisted type and a null message all get the card
        // label.
        typeTv.text = getTypeName(item?.type)
    }

    private fun getTypeName(type: Int?): String {
        return when (type) {
            401 -> toStringValue(R.string.chat_group_share_file)
            9 -> toStringValue(R.string.chat_file)
            45 -> toStringValue(R.string.type_invite_join_room_bottom)
            else -> toStringValue(R.string.chat_card)
        }
    }

    /**
     * Matches only these exact lowercase extensions, so "docx" or "xlsx" fall to the default icon
     * and 9. avi and mp4 share one icon and timeLen 3; rar and zip share another icon and 7.
     */
    private fun fillFileIcon(type: String, v: ImageView, chat: ChatMessage) {
        when (type) {
            "doc" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_w)
                chat.timeLen = 6
            }
            "pdf" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_f)
                chat.timeLen = 10
            }
            "ppt" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_p)
                chat.timeLen = 4
            }
            "xls" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_x)
                chat.timeLen = 5
            }
            "avi" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_v)
                chat.timeLen = 3
            }
            "mp3" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_y)
                chat.timeLen = 2
            }
            "mp4" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_v)
                chat.timeLen = 3
            }
            "txt" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_t)
                chat.timeLen = 8
            }
            "rar" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_z)
                chat.timeLen = 7
            }
            "zip" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_z)
                chat.timeLen = 7
            }
            "apk" -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_a)
                chat.timeLen = 11
            }
            else -> {
                v.setImageResource(R.drawable.ic_muc_flie_type_what)
                chat.timeLen = 9
            }
        }
    }

} // EOF
