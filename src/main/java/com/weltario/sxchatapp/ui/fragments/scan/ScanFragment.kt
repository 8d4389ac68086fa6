/*
 * Turns a QR text, scanned or picked from the album, into navigation. Both scanView's callback and
 * decodePicture pass the text to onScanResult. It reads the query parameters and picks, in this
 * order: web login when qrCodeKey is present, a refusal in mode 1, a profile for action=user, or a
 * group invitation for action=group once openGroupInvite has loaded the room. mode comes from the
 * "mode" argument, which toScan puts in the bundle and operateParams reads.
 */
package com.weltario.sxchatapp.ui.fragments.scan

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentScanBinding
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.ui.fragments.mine.WebLoginFragment
import com.weltario.sxchatapp.utils.qrcode.DecodeUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import kotlinx.coroutines.launch

/**
 * Scans a QR code: a web login code (qrCodeKey) opens the login confirmation, a user code
 * (action=user&chatId=) the user's profile and a group code (action=group&chatId=&inviteUserId=)
 * the group invitation. Mode 1 (from the web version page) accepts login codes only.
 */
class ScanFragment : BaseFragment<FragmentScanBinding>() {

    private val chatViewModel: ChatViewModel by activityViewModels()
    /**
     * 0 accepts every kind of code; 1 accepts only login codes.
     */
    private var mode = 0

    /**
     * A picture picked from the album is decoded as a QR code (DecodeUtils shrinks it first). QRCodeMultiReader also
     * finds a code whose data modules look like a finder pattern, which QRCodeReader reports as no code.
     */
    private fun decodePicture(path: String) {
        // Any failure while loading, shrinking or decoding, including finding no code, becomes
        // null and ends in the unrecognised-code toast.
        val text = runCatching {
            val bm = DecodeUtils.compressPicture(requireContext(), Uri.fromFile(java.io.File(path)))
            val pixels = IntArray(bm.width * bm.height).also { bm.getPixels(it, 0, bm.width, 0, 0, bm.width, bm.height) }
            // When several codes are found, only the first one's text is used.
            QRCodeMultiReader().decodeMultiple(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bm.width, bm.height, pixels)))).first().text
        }.getOrNull()
        if (text == null) showToast("无法识别的二维码") else onScanResult(text)
    }

    companion object {
        fun toScan(controller: NavController, mode: Int = 0) {
            controller.navigate(R.id.action_to_scan, Bundle().apply { putInt("mode", mode) })
        }
    }

    override fun getViewBinding(): FragmentScanBinding = FragmentScanBinding.inflate(layoutInflater)

    override fun operateParams() {
        super.operateParams()
        mode = arguments?.getInt("mode", 0) ?: 0
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.toolbar, toStringValue(R.string.str_scan), rightTip = toStringValue(R.string.chat_poto),
            isShowRightTip = true, bgColor = R.color.transparent)
        mBinding.toolbar.tvRight.setOnClickListener {
            // Only the first picked picture is decoded, and its realPath is preferred over path
            // when set.
            PictureHelper.openThumb(this, false, { list -> list.firstOrNull()?.let { decodePicture(it.realPath ?: it.path) } }, {})
        }
        mBinding.scanView.setCallback { onScanResult(it.data ?: "") }
    }

    override fun onResume() {
        super.onResume()
        mBinding.scanView.onResume()
    }

    override fun onPause() {
        // The scanner is paused before super.onPause, just as it is resumed after super.onResume,
        // so it runs only while the fragment is resumed.
        mBinding.scanView.onPause()
        super.onPause()
    }

    fun onScanResult(content: String) {
        // getQueryParameter throws on an opaque URI such as mailto:a. Opaque text is therefore
        // swapped for Uri.EMPTY, which reaches the branches below with no parameters.
        val uri = Uri.parse(content).let { if (it.isOpaque) Uri.EMPTY else it }
        val action = uri.getQueryParameter("action") ?: ""
        val chatId = uri.getQueryParameter("chatId") ?: ""
        val nav = findNavController()
        // The qrCodeKey test comes before the mode test, so login codes work in both modes, and in
        // mode 1 every other code is refused. Example: x?action=user&chatId=42 in mode 0 opens the
        // profile of user 42.
        when {
            uri.getQueryParameter("qrCodeKey") != null -> {
                // WebLoginFragment puts the website back in front of the code
                val website = CoreManager.getInstance(requireContext()).config.website ?: ""
                // The scan page is popped first, so going back from the next page skips the
                // scanner.
                nav.popBackStack()
                WebLoginFragment.toWebLogin(nav, content.removePrefix(website))
            }
            mode == 1 -> showToast("请扫描网页版登录二维码")
            action == "user" && chatId.isNotEmpty() -> {
                nav.popBackStack()
                nav.navigate(R.id.action_to_user_info, bundleOf("user_id" to chatId))
            }
            // A missing inviteUserId is passed as an empty string.
            action == "group" && chatId.isNotEmpty() -> openGroupInvite(chatId, uri.getQueryParameter("inviteUserId") ?: "")
            else -> showToast("无法识别的二维码")
        }
    }

    private fun openGroupInvite(roomId: String, inviteUserId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val res = chatViewModel.getRoomInfo(roomId, 0, true)
            val room = res.data
            // Navigating needs both success and room data; a success with no data does nothing,
            // and only a failure shows its message.
            if (res.success && room != null) {
                val nav = findNavController()
                nav.popBackStack()
                nav.navigate(
                    R.id.action_to_invite_join_room, bundleOf(
                        "roomId" to room.id,
                        "roomJid" to room.jid,
                        "roomName" to room.name,
                        "roomNumber" to room.userSize,
                        "inviteSelfInvitedUserId" to inviteUserId,
                    )
                )
            } else if (res.failure) {
                res.message?.let { showToast(it) }
            }
        }
    }
}
