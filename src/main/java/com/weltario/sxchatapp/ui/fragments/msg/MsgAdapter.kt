/*
 * The conversation list of the message tab: per friend or room the avatar, name, last message
 * (with its emoji drawn), its time, the unread count (a plain dot instead when the conversation is
 * muted), the pin mark and the "[有人@我]" tip.
 */
package com.weltario.sxchatapp.ui.fragments.msg

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.ItemMsgListBinding
import com.weltario.sxchatapp.db.SmileyParser2
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.loadAvatar

/**
 * Binds Friend rows of the conversation list; each row is either a one-to-one chat or a room
 * (roomFlag 1), and the two load their avatars differently.
 */
class MsgAdapter(data: MutableList<Friend>) : BaseQuickAdapter<Friend, MsgAdapter.ItemViewHolder>(data) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: Friend?) {
        val b = holder.binding
        item ?: return
        if (item.roomFlag == 1) ImageUtils.loadGroupAvatar(context, item, b.ivAvatar)
        else b.ivAvatar.loadAvatar(context, item.userId)
        b.tvMsgName.text = item.showName
        b.tvMsgContent.text = SmileyParser2.getInstance(context).addSmileySpans(item.content ?: "", true)
        // A timeSend of 0 or less shows no time.
        b.tvMsgTime.text = if (item.timeSend > 0) TimeUtils.getFriendlyTimeDesc(context, item.timeSend) else ""
        // offlineNoPushMsg 1 marks the conversation muted. With unread messages, a muted row shows
        // ivMsgPoint and an unmuted row shows the count; with no unread messages both stay hidden.
        val muted = item.offlineNoPushMsg == 1
        b.tvMsgCount.visibility = if (item.unReadNum > 0 && !muted) View.VISIBLE else View.GONE
        // Counts above 99 are capped: 150 shows "99+" and 99 shows "99".
        b.tvMsgCount.text = if (item.unReadNum > 99) "99+" else item.unReadNum.toString()
        b.ivMsgPoint.visibility = if (item.unReadNum > 0 && muted) View.VISIBLE else View.GONE
        // Any non-zero topTime shows the pin.
        b.ivPin.visibility = if (item.topTime != 0L) View.VISIBLE else View.GONE
        b.itemMsgTip.visibility = if (item.isAtMe == 1) View.VISIBLE else View.GONE
        b.itemMsgTip.setText(R.string.somebody_at_me)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = ItemViewHolder(parent)

    class ItemViewHolder(
        parent: ViewGroup,
        val binding: ItemMsgListBinding = ItemMsgListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)
}
