package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.dialog.SelectFileDialog
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.permissions.PermissionInterceptor
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import kotlinx.coroutines.launch
import java.io.File

class JolnChatFragment : BaseFragment<FragmentJolnChatBinding>(),
    ChatSelectPupUp.ChatSelectListener {

    private var mReceiver: RefreshBroadcastReceiver? = null

    var isGroup = false
    var mChatName: String? = null
    var mChatId: String? = null
    var mChatFriend: Friend? = null
    private var chatTitleStatusSuffix: String? = null
    private var peerEffectiveVipFromUserInfo = false
    private var mChatAdapter: ChatAdapter? = null

    private fun requestSelectFilePermission() {
        val permissions = PictureHelper.permissionsSelectFile()
        // When the permissions are already granted, no request dialog is shown.
        if (XXPermissions.isGranted(requireContext(), *permissions)) {
            goSelectFile()
            return
        }
        XXPermissions.with(requireContext())
            .permission(*permissions)
            .interceptor(PermissionInterceptor("我们获取文件访问权限，用于发送文件消息"))
            .request { _, allGranted ->
                if (allGranted) {
                    // Exceptions from opening the picker are shown as a toast instead of escaping
                    // the permission callback.
                    try {
                        goSelectFile()
                    } catch (e: Exception) {
                        showToast("获取文件失败")
                    }
                } else {
                    showToast("获取权限失败")
                }
            }
    }

    private fun goSelectFile() {
        SelectFileDialog(requireContext(), object : SelectFileDialog.OptionFileListener {
            override fun option(files: MutableList<File?>?) {
                if (!files.isNullOrEmpty()) {
                    for (file in files) {
                        sendFile(file!!)
                    }
                }
            }

            override fun intent() {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // The picked document comes back through the activity-result callback with request
                // code 7.
                startActivityForResult(intent, 7)
            }
        }).show()
    }

    private fun realDial(callType: Int) {
        if (XXPermissions.isGranted(requireContext(), Permission.CAMERA, Permission.RECORD_AUDIO)) {
            sendCall(callType)
            return
        }
        XXPermissions.with(requireContext())
            .permission(Permission.CAMERA, Permission.RECORD_AUDIO)
            .interceptor(PermissionInterceptor("我们获取相机、录音权限，用于拨打语音电话"))
            .request { _, allGranted ->
                if (allGranted) {
                    // If permission is denied, no call is made and no message is shown.
                    sendCall(callType)
                }
            }
    }

    /**
     * 底部导航栏 inset：给内容区加底部 padding，并按导航栏高度抬高 msgUpLl 的底部边距。
     */
    private fun applyNavigationBarInsetsForChat() {
        val root = getMBinding().root
        // Captured on the first inset dispatch only, so later dispatches add the navigation bar
        // height to the original margin instead of stacking onto a margin that was already raised.
        var baseMsgUpBottomMargin = -1
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
            val bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            getMBinding().llContent.updatePadding(bottom = bottom)
            if (baseMsgUpBottomMargin < 0) {
                val lp = getMBinding().msgUpLl.layoutParams as? RelativeLayout.LayoutParams
                baseMsgUpBottomMargin = lp?.bottomMargin ?: 0
            }
            // Reassigning layoutParams makes the view lay out again with the new bottom margin.
            getMBinding().msgUpLl.layoutParams =
                (getMBinding().msgUpLl.layoutParams as RelativeLayout.LayoutParams).apply {
                    bottomMargin = baseMsgUpBottomMargin + bottom
                }
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
        // Forces an inset dispatch so the listener runs even if insets were delivered before it
        // was attached.
        ViewCompat.requestApplyInsets(root)
    }

    private fun setTitle() {
        setStatusBarFull(getMBinding().viewStatus, startCoroutine = false)
        refreshJolnToolbarFromState()
    }

    private fun refreshJolnToolbarFromState() {
        // Group chats always show an empty status suffix and no VIP badge.
        if (isGroup) {
            setToolBarStyle(
                getMBinding().toolbar.toolbar, mChatName, true, null, false,
                R.color.transparent, true, R.drawable.ic_chat_more,
                chatTitleStatusSuffix = "",
                chatTitleVipBadge = false
            )
        } else {
            setToolBarStyle(
                getMBinding().toolbar.toolbar, mChatName, true, null, false,
                R.color.transparent, true, R.drawable.ic_chat_more,
                chatTitleStatusSuffix = chatTitleStatusSuffix,
                chatTitleVipBadge = peerEffectiveVipFromUserInfo
            )
        }
    }

    private fun startPeerVipUserInfoLoadEarly() {
        val peerId = mChatFriend?.userId ?: return
        // These two peer ids never trigger the user-info lookup, so their VIP badge stays false.
        if (peerId == "10000" || peerId == "1400") return
        lifecycleScope.launch {
            val result = viewModel.getUserInfo(
                UserCache.getUserAccessToken(requireContext()),
                peerId
            )
            // On failure, or when the data is not a User, the badge keeps its earlier value. On
            // success the toolbar is redrawn, because this result arrives after the first draw.
            if (result.success) {
                val u = result.data as? User ?: return@launch
                peerEffectiveVipFromUserInfo = peerEffectiveVipFlag(u)
                refreshJolnToolbarFromState()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isGroup) {
            // Reloads the friend on every resume so toolbar changes made elsewhere show up. If
            // there is no stored row, the previous value is kept rather than cleared.
            mChatFriend = FriendDao.getInstance().getFriend(mUserId, mChatId) ?: mChatFriend
            refreshJolnToolbarFromState()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun registerBroadcast() {
        mReceiver = RefreshBroadcastReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("Refresh")
            addAction("com.evlador.xmvcappTYPE_INPUT")
            addAction("com.evlador.xmvcappMSG_BACK")
            addAction("com.evlador.xmvcappNAME_CHANGE")
            addAction("com.evlador.xmvcappREMARK_CHANGE")
            addAction("com.evlador.xmvcappMULTI_LOGIN_READ_DELETE")
            addAction("com.evlador.xmvcappchat_message_delete")
            addAction("com.evlador.xmvcappshow_more_select_menu")
            addAction("com.evlador.xmvcappTYPE_DELALL")
            addAction("com.evlador.xmvcappchat_history_empty")
            addAction("com.evlador.xmvcappQC_FINISH")
            addAction("com.evlador.xmvcapp.action.refresh_current_chat_activity")
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app and the system.
        requireActivity().registerReceiver(
            mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        imViewModel.mCurrentMsgList.observe(viewLifecycleOwner) {
            try {
                // distinct() drops entries that are equal before submitting. If building that copy
                // throws, the raw list is submitted instead.
                mChatAdapter?.submitList(it.distinct().toMutableList())
            } catch (e: Exception) {
                mChatAdapter?.submitList(it)
            }
            // Jumps to the last message only while currentStartTime is zero and the list has
            // items.
            if (it.isNotEmpty() && currentStartTime == 0L) {
                getMBinding().ryChat.scrollToPosition(mChatAdapter?.items?.lastIndex ?: 0)
            }
        }
    }
}
