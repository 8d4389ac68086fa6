/*
 * Lists the user's notes with a title, a formatted creation time, a review status line and a
 * rounded thumbnail loaded by Glide. The status code picks the status text, its color and whether
 * the rejection tip box shows. If the image fails to load, Glide shows a grey color instead.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.RedNote
import com.weltario.sxchatapp.utils.TimeUtils

class MyNoteAdapter : BaseQuickAdapter<RedNote, QuickViewHolder>(){

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: RedNote?) {
        item?.apply {
            holder.setText(R.id.tv_title,title)
            holder.setText(R.id.tv_create_time,"发布时间："+ TimeUtils.long_to_yMdHm_str(createTime))
            // These defaults apply to any status other than -1 and 0: empty status text in the
            // main color, with the tip box hidden.
            var state = ""
            var showError = false
            var color = ContextCompat.getColor(context,R.color.main_color)
            when(status){
                -1 -> {
                    color = ContextCompat.getColor(context,R.color.color_red)
                    state = "审核失败"
                    showError = true
                    // A rejected note ("审核失败", review failed) shows the reviewer's comments in the
                    // tip row.
                    holder.setText(R.id.tv_error_tip,reviewComments)
                }
                0 ->{
                    color = ContextCompat.getColor(context,R.color.main_color)

                    // "审核中" marks a note still under review.
                    state = "审核中"
                }
            }
            holder.getView<TextView>(R.id.tv_state).apply {
                setText("状态："+state)
                setTextColor(color)
            }
            // Visibility is set on every bind, so a recycled row from a rejected note does not
            // keep its tip.
            holder.getView<View>(R.id.ll_tip).visibility = if (showError) View.VISIBLE else View.GONE
            val iv = holder.getView<ImageView>(R.id.iv_avatar)
            Glide.with(context)
                .load(url)
                .centerCrop()
                .error(R.color.color_999999)
                .transform(RoundedCorners(10))
                .into(iv)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_my_notes,parent)
}
