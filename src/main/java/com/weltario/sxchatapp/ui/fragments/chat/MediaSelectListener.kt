/*
 * Routes the first picked media item to the fragment's video or image sender, based on its MIME
 * type.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.entity.LocalMedia

/**
 * 图片或视频选择完成后的发送分发。
 */
internal class MediaSelectListener(
    private val fragment: JolnGroupSendFragment,
) : (List<LocalMedia>) -> Unit {

    override fun invoke(list: List<LocalMedia>) {
        if (list.isNotEmpty()) {
            LogUtils.d("mimeType===>${list[0].mimeType}")
            // The checks run in order, so a type like video/mp4 goes to sendVideo. A type
            // containing neither word sends nothing.
            when {
                list[0].mimeType.contains("video") -> fragment.sendVideo(list[0].realPath)
                list[0].mimeType.contains("image") -> fragment.sendImage(list[0].realPath)
            }
        }
    }
}
