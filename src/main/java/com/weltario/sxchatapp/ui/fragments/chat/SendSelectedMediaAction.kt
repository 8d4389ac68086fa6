/*
 * Sends each picked media item through the fragment, routing by mime type. A type containing
 * "video" goes to sendVideo and one containing "image" goes to sendImage. Any other type is
 * skipped, and an empty list sends nothing.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.entity.LocalMedia

internal class SendSelectedMediaAction(
    private val fragment: JolnChatFragment
) : (MutableList<LocalMedia>) -> Unit {
    override fun invoke(result: MutableList<LocalMedia>) {
        if (result.isNotEmpty()) {
            for (media in result) {
                LogUtils.d("mimeType===>${media.mimeType}")
                // Video is checked first, so a type such as "video/mp4" never reaches the image
                // branch.
                if (media.mimeType.contains("video")) {
                    val path = media.realPath
                    fragment.sendVideo(path)
                } else if (media.mimeType.contains("image")) {
                    val path = media.realPath
                    fragment.sendImage(path)
                }
            }
        }
    }
}
