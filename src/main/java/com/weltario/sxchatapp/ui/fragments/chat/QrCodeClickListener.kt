/*
 * Opens the QR code page for this group chat, passing true, the fragment's mToUserId and the room
 * name.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.ui.fragments.mine.QRCodeFragment
import com.weltario.sxchatapp.utils.clickEnable

class QrCodeClickListener(
    private val targetView: View,
    private val fragment: GroupSettingFragment
) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (targetView.clickEnable()) {
            // Missing ids or names become empty strings rather than cancelling the navigation, so
            // the page can open with empty values.
            QRCodeFragment.toQRCodePage(
                fragment.findNavController(),
                true,
                fragment.mToUserId ?: "",
                fragment.mRoom?.name ?: ""
            )
        }
    }
}
