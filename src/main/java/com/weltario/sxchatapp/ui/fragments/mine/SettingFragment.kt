/*
 * Builds the settings screen and its actions. Logging out and deleting the account both end in
 * exitLogin, which clears the stored session, broadcasts logout and swaps in the login navigation
 * graph. Two switches are saved through PreferenceUtils: notifications under "sivNotification",
 * and a minor mode under "sivYong". The minor mode is guarded by a parent password under
 * "sivPassword", which showChangeDialog checks before writing the flag. Clearing history and
 * clearing cache run local deletions and then refresh what the screen or other listeners show.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.broadcast.MsgBroadcast
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentSettingBinding
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.MsgRoamTaskDao
import com.weltario.sxchatapp.dialog.NormalDialog
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.LoginHelper
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.ui.fragments.login.SettingPasswordFragment
import com.weltario.sxchatapp.utils.CacheDataManager
import com.weltario.sxchatapp.utils.PreferenceUtils
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.jolnChannelCode
import com.weltario.sxchatapp.utils.secure.LoginPassword
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import kotlinx.coroutines.launch

/**
 *  @desc 设置页面
 */
class SettingFragment : BaseFragment<FragmentSettingBinding>() {
    /**
     * Resolved once, on first access, and needs an attached context. A user id that changes later,
     * for example after exitLogin, is not seen by this fragment instance.
     */
    private val mUserId: String? by lazy {
        UserCache.getUserId(requireContext())
    }

    /**
     * activityViewModels hands back the hosting activity's instances, so these view models are
     * shared with sibling fragments and outlive this one.
     */
    private val friendViewModel: FriendViewModel by activityViewModels()
    private val imViewModel: IMViewModel by activityViewModels()
    override fun getViewBinding(): FragmentSettingBinding {
        return FragmentSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(
            mBinding.toolbar.root,
            title = toStringValue(R.string.str_mine_setting),
            isShowBack = true,
            bgColor = R.color.transparent
        )

        val btnLogout = mBinding.btnLogout
        // Every row pairs setTriggerDelay(600L) with a clickEnable() check inside its listener,
        // and the handler body runs only when clickEnable() returns true.
        btnLogout.setTriggerDelay(600L)
        btnLogout.setOnClickListener {
            if (btnLogout.clickEnable()) {
                // okAction runs only when the dialog is confirmed. Cancelling runs the empty
                // cancelAction, so nothing changes.
                val okAction = {
                    exitLogin()
                }
                val cancelAction = {}
                NormalDialog.build(requireContext())
                    .showAndBindData(
                        toStringValue(R.string.exit_login_account),
                        toStringValue(R.string.sure_exit_account),
                        okAction,
                        cancelAction
                    )
            }
        }

        // 注销账户
        val stLogoutAccount = mBinding.stLogoutAccount
        stLogoutAccount.setTriggerDelay(600L)
        stLogoutAccount.setOnClickListener {

            if (stLogoutAccount.clickEnable()) {
                XPopup.Builder(requireContext())
                    .asInputConfirm(
                        toStringValue(R.string.str_logout_account),
                        toStringValue(R.string.sure_logout_account),
                        toStringValue(R.string.str_input_password_pls)
                    ) {
                        // Empty or null input shows a toast and sends nothing. Otherwise the typed
                        // password is passed through LoginPassword.encodeMd5 before it reaches the
                        // view model.
                        if (it.isNullOrEmpty()) {
                            showToast("请输入登录密码")
                        } else {
                            // The view lifecycle scope cancels this request if the view is
                            // destroyed first.
                            viewLifecycleOwner.lifecycleScope.launch {
                                val result =
                                    friendViewModel.deleteAccount(LoginPassword.encodeMd5(it))
                                // success and failure are checked separately. A result with
                                // neither flag set does nothing, and a failure with a null message
                                // is silent.
                                if (result.success) {
                                    exitLogin()
                                }

                                if (result.failure) {
                                    result.message?.apply {
                                        showToast(this)
                                    }
                                }
                            }
                        }
                    }
                    .show()
            }
        }

        // 隐私设置
        val stPrivacySetting = mBinding.stPrivacySetting
        stPrivacySetting.setTriggerDelay(600L)
        stPrivacySetting.setOnClickListener {
            if (stPrivacySetting.clickEnable()) {
                findNavController().navigate(R.id.action_settingFragment_to_privacySettingFragment)
            }
        }

        // 黑名单
        val stBlackList = mBinding.stBlackList
        stBlackList.setTriggerDelay(600L)
        stBlackList.setOnClickListener {
            if (stBlackList.clickEnable()) {
                findNavController().navigate(R.id.action_settingFragment_to_blackListFragment)
            }
        }

        // 清空聊天记录
        val stClearHistory = mBinding.stClearHistory
        stClearHistory.setTriggerDelay(600L)
        stClearHistory.setOnClickListener {
            if (stClearHistory.clickEnable()) {
                clearHistory()
            }
        }

        // 清除缓存
        val stClearCache = mBinding.stClearCache
        stClearCache.setTriggerDelay(600L)
        stClearCache.setOnClickListener {
            if (stClearCache.clickEnable()) {
                CacheDataManager.clearAllCache(requireContext())
                // Re-reads the total after clearing, so the row's label shows the new size.
                loadCache()
            }
        }

        // 群送信息
        val stGroupSend = mBinding.stGroupSend
        stGroupSend.setTriggerDelay(600L)
        stGroupSend.setOnClickListener {
            if (stGroupSend.clickEnable()) {
                // The popup gets viewLifecycleOwner, and bindData delivers the chosen contacts. An
                // empty selection navigates nowhere.
                val confirmPopUp = SelectContactPopUp(requireContext(), viewLifecycleOwner)
                confirmPopUp.showPopupWindow()
                confirmPopUp.bindData { items ->
                    if (items.isNotEmpty()) {
                        // Both lists are filled in one pass in selection order, so index i of
                        // "groupList" and of "groupName" describe the same contact. For example,
                        // picking two contacts gives two lists of two entries each.
                        val friendList = ArrayList<String>()
                        val nameList = ArrayList<String>()
                        items.forEach {
                            friendList.add(it.userId)
                            nameList.add(it.showName)
                        }
                        val bundle = Bundle().apply {
                            putStringArrayList("groupList", friendList)
                            putStringArrayList("groupName", nameList)
                        }
                        // 群送信息界面
                        findNavController().navigate(R.id.action_to_group_send, bundle)
                    }
                }
            }
        }

        // 启用通知
        mBinding.sivNotification.setButtonChecked(PreferenceUtils.getBoolean(
            requireContext(),
            "sivNotification",
            true
        ))
        // Each toggle is written straight away, and the stored value defaults to true when it was
        // never set. The lambda's last expression, buttonView.isPressed, is its return value.
        mBinding.sivNotification.setSwitchListener { buttonView, isChecked ->
            if (isChecked) {
                showToast("开启通知")
                PreferenceUtils.putBoolean(requireContext(), "sivNotification", true)
            } else {
                showToast("通知已关闭，请开启通知 以便于及时收到消息")
                PreferenceUtils.putBoolean(requireContext(), "sivNotification", false)
            }
            buttonView.isPressed
        }

        // 未成年模式
        val stYongSetting = mBinding.stYongSetting
        // The row is shown only when jolnChannelCode equals "5". Its switch and listener are still
        // set up when it is hidden.
        stYongSetting.visibility =
            if (jolnChannelCode == "5") View.VISIBLE else View.GONE
        mBinding.stYongSetting.setButtonChecked(
            PreferenceUtils.getBoolean(
                requireContext(),
                "sivYong",
                false
            )
        )
        // Any change that differs from the stored flag goes through showChangeDialog, the only
        // place in this file that writes "sivYong".
        mBinding.stYongSetting.setSwitchListener { buttonView, isChecked ->
            // Putting the switch back to the saved value (onDismiss, wrong password) asks nothing.
            if (isChecked != PreferenceUtils.getBoolean(requireContext(), "sivYong", false)) {
                showChangeDialog(isChecked)
            }
        }

        // 修改登录密码
        val stUpdatePassword = mBinding.stUpdatePassword
        stUpdatePassword.setTriggerDelay(600L)
        stUpdatePassword.setOnClickListener {
            if (stUpdatePassword.clickEnable()) {
                SettingPasswordFragment.toPage(
                    findNavController(),
                    "",
                    "",
                    "",
                    "",
                    false
                )
            }
        }
        // Fills the cache-size label once the view is set up.
        loadCache()
    }

    /**
     * There are four cases. With no saved password, opening saves the input as the password and
     * turns the mode on, while closing writes nothing. A matching password sets the flag to isOpen
     * and rewrites the same password. A wrong or empty input shows a toast and flips the switch
     * back.
     */
    private fun showChangeDialog(isOpen: Boolean) {
        // Read when the dialog is built, so the confirm handler compares against the password
        // saved at that moment.
        val savedPassword = PreferenceUtils.getString(requireContext(), "sivPassword", "")
        val s = if (isOpen) {
            "开启未成年模式"
        } else {
            "关闭未成年模式"
        }
        XPopup.Builder(requireContext())
            .setPopupCallback(object : SimpleCallback() {
                // Dismissal re-syncs the switch to the stored flag, so cancelling leaves the
                // switch matching the preference. Because the switch listener skips values equal
                // to the stored one, this reset never reopens the dialog.
                override fun onDismiss(popupView: BasePopupView?) {
                    mBinding.stYongSetting.setButtonChecked(
                        PreferenceUtils.getBoolean(requireContext(), "sivYong", false)
                    )
                }
            })
            .asInputConfirm(s,"","请家长输入控制密码") {
                if (!it.isNullOrEmpty()){
                    // No parent password exists yet, so the first successful opening sets it, for
                    // example input "1234" becomes "sivPassword".
                    if (savedPassword!!.isEmpty()) {
                        if (isOpen) {
                            showToast("开启未成年模式成功,请文明用语")
                            PreferenceUtils.putString(requireContext(),"sivPassword",it)
                            PreferenceUtils.putBoolean(requireContext(), "sivYong", true)
                        }
                    } else {
                        if (savedPassword == it) {
                            if (isOpen) {
                                showToast("开启未成年模式成功,请文明用语")
                                PreferenceUtils.putBoolean(requireContext(), "sivYong", true)
                            } else {
                                showToast("未成年模式已关闭")
                                PreferenceUtils.putBoolean(requireContext(), "sivYong", false)
                            }
                            PreferenceUtils.putString(requireContext(),"sivPassword",it)
                        } else {
                            showToast("家长密码输入有误")
                            // The dialog only opens when isOpen differs from the stored boolean,
                            // so !isOpen equals the stored value and this reset does not trigger
                            // another dialog.
                            mBinding.stYongSetting.setButtonChecked(!isOpen)
                        }
                    }

                }else{
                    showToast("家长密码输入有误")
                    mBinding.stYongSetting.setButtonChecked(!isOpen)
                }
            }
            .show()
    }

    /**
     * The chat page is left first. The session values are then cleared and the logout is broadcast
     * and posted on the channel. Swapping the graph comes last because it takes the user away from
     * this screen.
     */
    private fun exitLogin() {
        // 离开聊天场景
        imViewModel.leaveChatPage()
        // 清除accessToken
        UserSp.getInstance(requireContext()).setAccessToken("")
        UserSp.getInstance(requireContext()).setUpdate(false)
        UserSp.getInstance(requireContext()).setUserId("")
        UserSp.getInstance(requireContext()).clearUserInfo()
        LoginHelper.broadcastLogout(requireContext())
        // Stored as a bare status code on the application object for other code to read.
        BaseApplication.mUserStatus = 3
        ChannelTools.postChannel(ChannelCode.USER_LOGOUT)
        // 重置登录页面
        findNavController().setGraph(R.navigation.login_navigation)
    }

    private fun loadCache() {
        // The size comes back ready to display and is set as the row's right-hand text without
        // formatting.
        val cacheSize = CacheDataManager.getTotalCacheSize(requireContext())
        mBinding.stClearCache.setRightContent(cacheSize)
    }

    /** 清除聊天记录 */
    private fun clearHistory() {
        // First the view model call clears history for the user, falling back to "" when mUserId
        // is null. Then each recent friend conversation is reset and its message table dropped,
        // and the roam tasks are deleted. A null or empty recent list skips the loop.
        viewLifecycleOwner.lifecycleScope.launch {
            friendViewModel.clearMsgHistoryByUserId("", mUserId ?: "", 1, false)
            val nearlyFriendMsg = FriendDao.getInstance().getNearlyFriendMsg(mUserId, false)
            if (nearlyFriendMsg != null && nearlyFriendMsg.isNotEmpty()) {
                nearlyFriendMsg.forEach { friendModel ->
                    FriendDao.getInstance().resetFriendMessage(mUserId, friendModel.userId)
                    ChatMessageDao.getInstance().deleteMessageTable(mUserId, friendModel.userId)
                }
            }
            MsgRoamTaskDao.getInstance().deleteAllMsgRoamTasks(mUserId)
            // The broadcasts go out only after the deletions, so listeners refreshing the message
            // UI and unread counts read the cleared data.
            MsgBroadcast.broadcastMsgUiUpdate(requireContext())
            MsgBroadcast.broadcastMsgNumReset(requireContext())
            showToast(toStringValue(R.string.delete_success))
        }
    }
}
