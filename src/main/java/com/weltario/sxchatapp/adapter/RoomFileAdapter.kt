/*
 * The files shared in a room: name, size and an icon for the kind of file.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.databinding.ItemRoomFileBeanBinding
import com.weltario.sxchatapp.utils.GetFileSizeUtil

class RoomFileAdapter(data: List<FileBean>) : BaseQuickAdapter<FileBean, RoomFileAdapter.ItemViewHolder>(data) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: FileBean?) {
        holder.binding.tvFileName.text = item?.name
        // A null item or size is passed as 0, and a null item also clears the name.
        holder.binding.tvFileSize.text = GetFileSizeUtil.formatFileSize(item?.size ?: 0)
        // A null item gives type 0, and 0 or any number besides 1, 2 and 3, such as 4, falls to
        // the generic file icon.
        holder.binding.ivFileInco.setImageResource(fileIcon(item?.type ?: 0))
    }

    /**
     * Each row gets a fresh binding through ItemViewHolder's default argument.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = ItemViewHolder(parent)

    /**
     * Inflated without attaching to parent, because RecyclerView attaches rows itself.
     */
    class ItemViewHolder(
        parent: ViewGroup,
        val binding: ItemRoomFileBeanBinding = ItemRoomFileBeanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Callable as RoomFileAdapter.fileIcon(type) without an adapter instance.
     */
    companion object {
        /** The icon of a file kind as XfileUtils.getFileType numbers it (1 image, 2 video, 3 audio). */
        fun fileIcon(type: Int): Int = when (type) {
            1 -> R.drawable.ic_panel_photo
            2 -> R.drawable.ic_chat_video
            3 -> R.drawable.ic_chat_audio_play
            else -> R.drawable.ic_chat_file
        }
    }
}
