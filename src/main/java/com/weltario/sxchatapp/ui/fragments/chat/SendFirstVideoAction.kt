/*
 * Sends the first picked item's realPath as a video and ignores the rest; the list must not be
 * empty.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.luck.picture.lib.entity.LocalMedia

internal class SendFirstVideoAction(
    private val fragment: JolnChatFragment
) : (MutableList<LocalMedia>) -> Unit {
    override fun invoke(result: MutableList<LocalMedia>) {
        val path = result[0].realPath
        fragment.sendVideo(path)
    }
}
