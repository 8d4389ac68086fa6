/*
 * Drives the login screen: phone and password entry, links to the user terms and privacy pages,
 * and a consent dialog shown until the user agrees. A login tap is first validated locally and
 * then goes through toLogin, getPrivacyPwd and, if needed, uploadKey, before loginToApp. Each step
 * is a suspend call on the shared activity-scoped CommonViewModel, launched from lifecycleScope.
 * The login code and the stored private key from the earlier steps are decrypted into a session
 * key, which signs and encrypts the final request and decrypts its reply. On success the user is
 * saved, the navigation graph is replaced with the main app graph and a login event is broadcast.
 */
package com.weltario.sxchatapp.ui.fragments.login

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.LoginRegisterResult
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentLoginBinding
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.LoginHelper
import com.weltario.sxchatapp.helper.PrivacySettingHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.net.NetRoute
import com.weltario.sxchatapp.sp.CommonSp
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.ui.getSoftInputHeight
import com.weltario.sxchatapp.ui.hasSoftInput
import com.weltario.sxchatapp.ui.setWindowSoftInput
import com.weltario.sxchatapp.utils.DeviceInfoUtil
import com.weltario.sxchatapp.utils.PreferenceUtils
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.getJolnChannel
import com.weltario.sxchatapp.utils.isMobileNO
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.LoginPassword
import com.weltario.sxchatapp.utils.secure.MAC
import com.weltario.sxchatapp.utils.secure.Parameter
import com.weltario.sxchatapp.utils.secure.RSA
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.widget.popup.SelectPrefixPopUp
import com.umeng.commonsdk.UMConfigure
import java.util.HashMap
import kotlinx.coroutines.launch

class LoginFragment : BaseFragment<FragmentLoginBinding>(), View.OnClickListener {
    private var isNeedClose: Boolean = false
    override fun getViewBinding(): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the activity, so every call in the login chain goes through one CommonViewModel
     * instance shared with other fragments of that activity.
     */
    private val viewModel: CommonViewModel by activityViewModels()
    override fun operateParams() {
        arguments?.run {
            isNeedClose = getBoolean("close", false)
        }
    }

    override fun initView() {
        setStatusBarFull(mBinding.viewStatus)
        // Prefills the phone number saved by loginToApp after the last successful login.
        mBinding.etAccount.setText(UserCache.getLoginMobile())
        mBinding.tvRegister.setOnClickListener(this)
        mBinding.btnLogin.setOnClickListener(this)

        setWindowSoftInput(
            mBinding.btnLogin,
            onShowChangeListener = {
                lifecycleScope.launch {
                    // isAdded is checked first because requireActivity throws once the fragment is
                    // detached, and the listener runs in a coroutine after the keyboard change.
                    if (isAdded && requireActivity().hasSoftInput()) {
                        LogUtils.eTag("键盘高度", getSoftInputHeight().toString())
                        // Only a positive height is stored, so a zero reading never overwrites a
                        // height saved earlier under "keyboard_height".
                        if (getSoftInputHeight() > 0) {
                            SPUtils.getInstance().put("keyboard_height", getSoftInputHeight())
                        }
                    }
                }
            }
        )

        mBinding.tvUserNotice.run {
            setTriggerDelay(this, 600)
            setOnClickListener {
                (it as TextView).run {
                    if (clickEnable(it)) {
                        // The page URL is built from the configured H5 base URL plus the
                        // user-terms route, and the receiving page gets a title and isShowRightTip
                        // set to false.
                        findNavController().navigate(
                            R.id.action_web_page_login,
                            Bundle().apply {
                                putString(
                                    "url",
                                    CoreManager.getInstance(requireContext()).config.h5Url + NetRoute.user_note_url
                                )
                                putString("title", R.string.str_app_notice.toStringValue())
                                putBoolean("isShowRightTip", false)
                            })
                    }
                }
            }
        }

        mBinding.tvUserProxy.run {
            setTriggerDelay(this, 600)
            setOnClickListener {
                (it as TextView).run {
                    if (clickEnable(it)) {
                        // Same navigation target as the terms link, but with the privacy route and
                        // the privacy title.
                        val proUrl =
                            CoreManager.getInstance(requireContext()).config.h5Url + NetRoute.user_privacy_url
                        LogUtils.d("proUrl===>$proUrl")
                        findNavController().navigate(
                            R.id.action_web_page_login,
                            Bundle().apply {
                                putString("url", proUrl)
                                putString("title", R.string.str_app_privacy.toStringValue())
                                putBoolean("isShowRightTip", false)
                            })
                    }
                }
            }
        }

        // Runs on every initView call, but the dialog itself only appears while the "isFirst" flag
        // is still true.
        showFirst()

    }

    /**
     * Held as a field so the clickable phrases inside the dialog text can dismiss the dialog
     * before navigating away.
     */
    var tipDialog: BasePopupView? = null

    /**
     * Builds the consent text with tappable policy titles and shows it in a modal confirm popup
     * while the "isFirst" flag in the "joln" store is true.
     */
    private fun showFirst() {
        val fullText = getString(R.string.first_tip)
        val span = SpannableStringBuilder(fullText)
        val highlightColor = ContextCompat.getColor(requireContext(), R.color.main_2)

        // Closes the consent dialog first, then opens the user-terms page. The isFirst flag stays
        // true because the user has not agreed yet.
        fun openUserNotice() {
            tipDialog?.dismiss()
            findNavController().navigate(
                R.id.action_web_page_login,
                Bundle().apply {
                    putString(
                        "url",
                        CoreManager.getInstance(requireContext()).config.h5Url + NetRoute.user_note_url
                    )
                    putString("title", R.string.str_app_notice.toStringValue())
                    putBoolean("isShowRightTip", false)
                },
            )
        }

        // Like openUserNotice, but opens the privacy page, using str_privacy_policy_title rather
        // than the str_app_privacy title used by the link in initView.
        fun openPrivacy() {
            tipDialog?.dismiss()
            val proUrl =
                CoreManager.getInstance(requireContext()).config.h5Url + NetRoute.user_privacy_url
            LogUtils.d("proUrl===>$proUrl")
            findNavController().navigate(
                R.id.action_web_page_login,
                Bundle().apply {
                    putString(
                        "url",
                        proUrl
                    )
                    putString("title", R.string.str_privacy_policy_title.toStringValue())
                    putBoolean("isShowRightTip", false)
                },
            )
        }

        // Marks every occurrence of placeholder in fullText, not just the first. A placeholder
        // that does not occur adds no span.
        fun addClickablePhrase(placeholder: String, onClick: () -> Unit) {
            var searchIndex = 0
            while (true) {
                val start = fullText.indexOf(placeholder, searchIndex)
                // indexOf returns -1 when no further match exists, which ends the scan.
                if (start < 0) break
                span.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onClick()
                        }

                        // Draws the phrase in the main_2 colour without the default link
                        // underline.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                            ds.color = highlightColor
                        }
                    },
                    start,
                    start + placeholder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Moving past the matched phrase makes the next indexOf start after it, so the
                // loop ends. For example, a 6-character phrase found at 10 resumes the search at
                // 16.
                searchIndex = start + placeholder.length
            }
        }

        // Both the terms and agreement wordings open the user-terms page, and both privacy
        // wordings open the privacy page.
        addClickablePhrase("《用户条款》") { openUserNotice() }
        addClickablePhrase("《隐私政策》") { openPrivacy() }
        addClickablePhrase("《用户协议》") { openUserNotice() }
        addClickablePhrase("《隐私协议》") { openPrivacy() }

        // The default of true means the dialog appears on any install where the flag has never
        // been written.
        val isFirst = CommonSp(requireContext(), "joln").getValue("isFirst", true)

        if (isFirst) {
            // Touching outside and pressing back are both disabled, so the only ways out are the
            // two buttons.
            tipDialog = XPopup.Builder(requireContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(
                    null,
                    span,
                    "不同意",
                    "同意",
                    {
                        // Agreeing clears the flag and only then calls UMConfigure.init, so that
                        // SDK is started only after consent.
                        CommonSp(requireContext(), "joln").setValue("isFirst", false)
                        UMConfigure.init(
                            requireContext(), "YOUR_UMENG_APPKEY", requireContext().getJolnChannel(), UMConfigure.DEVICE_TYPE_PHONE, ""
                        )
                    },
                    {
                        // Declining closes the whole activity, not just this fragment.
                        requireActivity().finish()
                    },
                    false
                )
                .apply {
                    show()
                    // Raises the line limit so the long consent text can show up to 15 lines.
                    getContentTextView()?.maxLines = 15
                    // The ClickableSpans only react to taps once LinkMovementMethod is set. The
                    // transparent highlight stops the pressed phrase from getting a tinted
                    // background.
                    getContentTextView()?.post {
                        getContentTextView()?.movementMethod = LinkMovementMethod.getInstance()
                        getContentTextView()?.highlightColor = Color.TRANSPARENT
                    }
                }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_register -> {
                findNavController().navigate(R.id.registerFragment)
            }

            R.id.btn_login -> {
                // Login starts only when all of checkInputInfo's checks pass, and each failing
                // check shows its own toast.
                if (checkInputInfo()) {
                    toLogin()
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvForget.setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_forgetPassword)
        }

        // The chosen prefix is kept in mobilePrefix and shown as "+" plus the number.
        mBinding.llPrefix.setOnClickListener {
            SelectPrefixPopUp(
                requireContext(),
                viewLifecycleOwner
            ).run {
                showPopupWindow()
                bindData {
                    mobilePrefix = it
                    mBinding.tvPrefix.text = "+$mobilePrefix"
                }
            }
        }

        mBinding.tvAppeal.run {
            setTriggerDelay(this, 600)
            setOnClickListener {
                (it as TextView).run {
                    if (clickEnable(it)) {
                        findNavController().navigate(R.id.action_to_account_appeal)
                    }
                }
            }
        }
    }

    /**
     * Country calling code sent with the phone number. It starts at 86 and is changed only through
     * the prefix popup.
     */
    private var mobilePrefix = 86


    /**
     * Step one of the login chain. It requests a login code and a user id for the phone and
     * password, then passes them to getPrivacyPwd. A success with null data does nothing.
     */
    private fun toLogin() {
        val mobile = mBinding.etAccount.text.toString().trim()
        // The password is trimmed here, and the trimmed value is used for every later step,
        // including key decryption.
        val password = mBinding.etPassword.text.toString().trim()
        lifecycleScope.launch {
            viewModel.getCode2Login(mobile, password, mobilePrefix).run {
                if (success) {
                    data?.let {
                        getPrivacyPwd(it.userId.orEmpty(), password, it.code.orEmpty())
                    }
                }
                if (failure) {
                    message?.let { showToast(it) }
                }
            }
        }
    }

    /**
     * Step two: fetches the stored private key for this user before the final login.
     */
    private suspend fun getPrivacyPwd(userId: String, password: String, code: String) {
        val result = viewModel.getPrivacyPassword(userId, password)
        // A missing or empty private key triggers uploadKey. When the upload succeeds, uploadKey
        // starts the login again, since the login code fetched before the key existed is empty.
        if (result.data?.privateKey.orEmpty().isEmpty()) {
            uploadKey(userId, password, code)
            // After an upload attempt, a successful key fetch stops here, because uploadKey
            // restarts the chain itself.
            if (result.success) return
        }
        LogUtils.d("-->")
        if (result.success) {
            result.data?.let {
                LogUtils.d("-->1")
                // Passes the login code from toLogin together with the fetched private key.
                loginToApp(userId, password, code, it.privateKey.orEmpty())
            }
        }
        if (result.failure) {
            LogUtils.d("-->2")
            result.message?.let { showToast(it) }
        }
    }


    /**
     * On success it calls toLogin again, which starts a fresh coroutine and repeats the whole
     * chain from the code request.
     */
    private suspend fun uploadKey(userId: String, password: String, code: String) {
        val result = viewModel.uploadKey(userId, password)
        if (result.success) {
            toLogin()
        }
        if (result.failure) {
            result.message?.let { showToast(it) }
        }
    }


    /**
     * Final step. It derives a session key, signs and encrypts the device parameters, sends them,
     * and then decrypts and stores the result.
     */
    private suspend fun loginToApp(
        userId: String,
        password: String,
        loginCode: String,
        privacyKey: String
    ) {
        // Both the encoded password and its MD5 digest are needed later: pwd as the key for the
        // private key, and md5Pwd inside the MAC input.
        val pwd = LoginPassword.encode(password)
        val md5Pwd = LoginPassword.md5(pwd)
        val map = HashMap<String?, String?>()
        map["xmppVersion"] = 1.toString()
        map["model"] = DeviceInfoUtil.getModel()
        val osVersion = DeviceInfoUtil.getOsVersion()
        map["osVersion"] = osVersion
        map["serial"] = DeviceInfoUtil.getDeviceId(requireContext())
        // The "area" entry is added only in cluster mode and only when a non-empty cluster_area is
        // stored. Otherwise the map has no "area" key at all.
        if (BaseApplication.IS_OPEN_CLUSTER) {
            val mClusterArea = PreferenceUtils.getString(requireContext(), "cluster_area")
            if (!TextUtils.isEmpty(mClusterArea)) {
                map["area"] = mClusterArea
            }
        }
        // One timestamp is used both in the MAC input and in the request, so the two must match.
        val time = System.currentTimeMillis().toString()
        // The private key is stored AES-encrypted under the encoded password. Once decrypted, it
        // RSA-decrypts the login code into pm, the key for the MAC and all later AES calls.
        val privatePwd = AES.decryptFromBase64(privacyKey, pwd)
        val pm = RSA.decryptFromBase64(loginCode, privatePwd)
        // The MAC input joins the prefix string, userId, the map's joined values, time and md5Pwd,
        // in that order. Any change to this order or content changes the signature.
        val mac = MAC.encodeBase64(
            ("YOUR_MAC_SALT" + userId
                    + Parameter.joinValues(map) + time + md5Pwd).toByteArray(Charsets.UTF_8), pm
        )
        // mac is added only after it is computed, so it is not part of its own input. The map is
        // then serialised and encrypted whole.
        map["mac"] = mac
        val json = AES.encryptBase64(GsonUtils.toJson(map), pm)
        val response = viewModel.loginByPassword(json, userId, password, time, pm)
        if (response.success) {
            response.data?.let {
                // The reply payload is AES-encrypted with the same pm and parsed into a
                // LoginRegisterResult.
                val msg = AES.decryptStringFromBase64(it.data, pm)
                val baseRegisterResult: LoginRegisterResult = GsonUtils.fromJson(
                    msg, LoginRegisterResult::class.java
                )
                val instance = CoreManager.getInstance(requireContext())
                // Stores the logged-in user and privacy settings, and the per-user group
                // recommendation flag.
                LoginHelper.setLoginUser(
                    requireContext(), instance, baseRegisterResult.telephone, baseRegisterResult
                )
                PrivacySettingHelper.setPrivacySettings(
                    requireContext(),
                    baseRegisterResult.settings
                )
                val userSp = UserSp.getInstance(requireContext(), baseRegisterResult.userId)
                userSp.setNeedGroup(baseRegisterResult.isNeedRecommendation)
                // Saves the typed phone number so initView can prefill it next time.
                UserCache.setLoginMobile(mBinding.etAccount.text.toString().trim())
                // Replacing the graph swaps the whole login flow for the main app navigation, so
                // back cannot return to this screen.
                findNavController().setGraph(R.navigation.app_navigation)
                ChannelTools.postChannel(ChannelCode.USER_LOGIN_SUCCESS)
            }
        }
        if (response.failure) {
            response.message?.let { showToast(it) }
        }

    }


    /**
     * Checks run in a fixed order (phone format, non-empty password, agreement checkbox), and only
     * the first failure is reported.
     */
    private fun checkInputInfo(): Boolean {
        val mobile = mBinding.etAccount.text.toString().trim()
        val password = mBinding.etPassword.text.toString().trim()
        if (!mobile.isMobileNO()) {
            showToast("请输入正确的手机号码")
            return false
        }

        if (password.isEmpty()) {
            showToast("请输入密码")
            return false
        }
        if (!mBinding.cbCheck.isChecked) {
            showToast("请阅读并同意《用户条款》及《隐私政策》")
            return false
        }


        return true
    }
}
