/*
 * The row of picked pictures on the feedback and report forms: one thumbnail per picture.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.weltario.sxchatapp.R

class FeedbackImgAdapter(data: MutableList<LocalMedia>) : BaseQuickAdapter<LocalMedia, QuickViewHolder>(data) {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: LocalMedia?) {
        // Loads availablePath into iv_img, cropped to fill it; when item or that path is null, or
        // loading fails, Glide shows the grey colour instead.
        Glide.with(context).load(item?.availablePath).centerCrop()
            .error(R.color.color_999999)
            .into(holder.getView<ImageView>(R.id.iv_img))
    }

    /**
     * viewType is ignored: every row uses item_feedback_img.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_feedback_img, parent)
}
