/*
 * Shows group notices with the poster's nickname, the notice text, an avatar and a relative time.
 * The avatar path is built from the stored "avatarThumbHead" prefix and the poster's user id, then
 * loaded with ImageUtils.loadAvatar. The notice time is rendered by TimeUtils.getFriendlyTimeDesc.
 * When the item is null, the row keeps whatever was last bound to it.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.TimeUtils

import java.io.File

class NoticeAdapter(date:List<MucRoom.Notice>) : BaseQuickAdapter<MucRoom.Notice, QuickViewHolder>(date) {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MucRoom.Notice?) {
        item?.also {
            holder.setText(R.id.tv_name,it.nickname)
            holder.setText(R.id.tv_content,it.text)
            val iv = holder.getView<ImageView>(R.id.siv)
            val userId = it.userId
            // Thumbnail path: <thumb head>/<userId % 10000>/<userId>.jpg
            val path = SPUtils.getInstance().getString("avatarThumbHead") + File.separator +
                    (userId?.toIntOrNull() ?: 0) % 10000 + File.separator + (userId ?: "") + ".jpg"
            LogUtils.d("avatar==>$path")
            ImageUtils.loadAvatar(iv.context,userId ?: "",path,iv)
            val tvTime = holder.getView<TextView>(R.id.tv_time)
            // Both the avatar load and the time text use the row views' own contexts.
            tvTime.text = TimeUtils.getFriendlyTimeDesc(tvTime.context,it.time)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_notice,parent)
    }
}
