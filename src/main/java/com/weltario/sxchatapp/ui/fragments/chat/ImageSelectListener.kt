/*
 * Sends only the real path of the first picked image through the fragment's sendImage.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.luck.picture.lib.entity.LocalMedia

/**
 * 图片选择完成后发送第一张图片。
 */
internal class ImageSelectListener(
    private val fragment: JolnGroupSendFragment,
) : (List<LocalMedia>) -> Unit {

    override fun invoke(list: List<LocalMedia>) {
        // An empty pick sends nothing, and any extra items are ignored.
        if (list.isNotEmpty()) {
            fragment.sendImage(list[0].realPath)
        }
    }
}
