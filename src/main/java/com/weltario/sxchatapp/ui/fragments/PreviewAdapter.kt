/*
 * Binds a list of image path strings to photo tiles inflated from topic_item_photo_layout, loading
 * each one into mineItemPhotoIv with Glide.
 */
package com.weltario.sxchatapp.ui.fragments

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.enums.ImageLoadType

import java.io.File

class PreviewAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        // Null or empty items skip loading entirely, so a reused holder keeps whatever image it
        // showed before.
        if (!item.isNullOrEmpty()) {
            holder.getView<ImageView>(R.id.mineItemPhotoIv).run {
                // Glide is bound to the adapter's context, and the image is centre-cropped, then
                // rounded with a 10-pixel radius; color_999999 is shown if loading fails.
                Glide.with(this@PreviewAdapter.context)
                    .load(if (ImageLoadType.NET_WORK == ImageLoadType.NET_WORK) item else File(item))
                    .centerCrop()
                    .error(R.color.color_999999)
                    .transform(RoundedCorners(10))
                    .into(this)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.topic_item_photo_layout, parent)
    }

}
