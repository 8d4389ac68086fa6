/*
 * Sends the first picked item's realPath as an image and ignores the rest; the list must not be
 * empty.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.luck.picture.lib.entity.LocalMedia

internal class SendFirstImageAction(
    private val fragment: JolnChatFragment
) : (MutableList<LocalMedia>) -> Unit {
    override fun invoke(result: MutableList<LocalMedia>) {
        val path = result[0].realPath
        fragment.sendImage(path)
    }
}
