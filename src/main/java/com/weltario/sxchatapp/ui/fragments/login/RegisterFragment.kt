/*
 * Runs the phone-number sign-up screen: the user picks an area prefix, enters a phone number and,
 * when the server config asks for it, an invite code, requests an SMS code, and then verifies it
 * before moving on to password setup. The send-code button leads to requestSendCode, which calls
 * the shared CommonViewModel, fills the code field with the returned code and starts a 60-second
 * countdown on the same button. The next button runs checkInputInfo and then toVerCode, which
 * verifies the code and passes the phone, prefix, code and stored invite code to
 * SettingPasswordFragment. The mobilePrefix and inviteC fields carry values between these steps.
 * All network calls run in the view lifecycle scope, so they are cancelled when the view is
 * destroyed.
 */
package com.weltario.sxchatapp.ui.fragments.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.bean.LoginRegisterResult
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentRegisterBinding
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.LoginHelper
import com.weltario.sxchatapp.helper.PrivacySettingHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.net.NetRoute
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.DeviceInfoUtil
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.getJolnChannelCode
import com.weltario.sxchatapp.utils.isMobileNO
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toColorValue
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.LoginPassword
import com.weltario.sxchatapp.utils.secure.MD5
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.widget.popup.SelectPrefixPopUp
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class RegisterFragment : BaseFragment<FragmentRegisterBinding>(), View.OnClickListener {

    /**
     * True only when the server config has registerInviteCode equal to 1; this decides whether the
     * invite row is shown and whether an empty invite code blocks sending the SMS code.
     */
    var isShowInvite: Boolean = false

    /**
     * Scoped to the hosting activity, so other fragments in that activity share this view model
     * instance.
     */
    private val viewModel: CommonViewModel by activityViewModels()

    override fun getViewBinding(): FragmentRegisterBinding {
        return FragmentRegisterBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        val viewStatus = mBinding.viewStatus
        setStatusBarFull(viewStatus)
        try {
            // If the config lookup throws, the catch keeps isShowInvite at false, so the invite
            // row stays hidden and the invite code is optional.
            isShowInvite = CoreManager.getInstance(requireContext()).config.registerInviteCode==1
        }catch (e: Exception){
            //获取配置失败时保持原值
        }
        if (isShowInvite){
            mBinding.llInvite.visibility = View.VISIBLE
            mBinding.tvInviteCode.visibility = View.VISIBLE
        }else{
            mBinding.llInvite.visibility = View.GONE
            mBinding.tvInviteCode.visibility = View.GONE
        }
        // Builds one label from two strings, "has account" and "login", and colours only the
        // second part; clicking the label goes back through onClick.
        SpanUtils.with(mBinding.tvRegister).append(toStringValue(R.string.has_account))
            .append(toStringValue(R.string.login)).setForegroundColor(toColorValue(R.color.ff0157e0))
            .create()
        mBinding.tvRegister.setOnClickListener(this)
        val tvCode = mBinding.tvCode
        tvCode.setTriggerDelay(600L)
        tvCode.setOnClickListener {
            if (tvCode.clickEnable()) {
                val mobile = mBinding.etMobile.text.toString().trim()
                // The phone number is checked before the invite code, so a bad number is reported
                // first even when the invite code is also missing.
                if (!mobile.isMobileNO()) {
                    showToast(getString(R.string.tip_phone))
                } else {
                    val inviteC = mBinding.etInvite.text.toString().trim()
                    if (isShowInvite && inviteC.isEmpty()){
                        showToast(getString(R.string.tip_invite_code))
                    }else{
                        requestSendCode(mobile,inviteC)
                        // The invite code is remembered only when it is not empty, so clearing the
                        // field later does not erase a value sent earlier; toVerCode forwards this
                        // stored value.
                        if (inviteC.isNotEmpty()){
                            this.inviteC=inviteC
                        }

                    }
                }
            }
        }
        val tvNext = mBinding.btnLogin
        tvNext.setTriggerDelay(600L)
        tvNext.setOnClickListener {
            // Input is validated only after clickEnable passes, and verification starts only when
            // every check in checkInputInfo succeeds.
            if (tvNext.clickEnable() && checkInputInfo()) {
                toVerCode()
            }
        }
        val tvUserNotice = mBinding.tvUserNotice
        tvUserNotice.setTriggerDelay(600L)
        tvUserNotice.setOnClickListener {
            if (tvUserNotice.clickEnable()) {
                findNavController().navigate(
                    R.id.action_web_page_login,
                    Bundle().apply {
                        // The page URL is the configured h5Url with the route appended, and it is
                        // opened in the shared web-page destination with a title and the
                        // right-side tip hidden.
                        putString("url", CoreManager.getInstance(requireContext()).config.h5Url + NetRoute.user_note_url)
                        putString("title", toStringValue(R.string.str_app_notice))
                        putBoolean("isShowRightTip",false)
                    }
                )
            }
        }
        val tvUserProxy = mBinding.tvUserProxy
        tvUserProxy.setTriggerDelay(600L)
        tvUserProxy.setOnClickListener {
            if (tvUserProxy.clickEnable()) {
                findNavController().navigate(
                    R.id.action_web_page_login,
                    Bundle().apply {
                        putString("url", CoreManager.getInstance(requireContext()).config.h5Url + NetRoute.user_privacy_url)
                        putString("title", toStringValue(R.string.str_app_privacy))
                        putBoolean("isShowRightTip",false)
                    }
                )
            }
        }

        val tvInviteCode = mBinding.tvInviteCode
        tvInviteCode.setTriggerDelay(600L)
        tvInviteCode.setOnClickListener {
            if (tvInviteCode.clickEnable()) {
                findNavController().navigate(
                    R.id.action_web_page_login,
                    Bundle().apply {
                        putString("url", "https://invite-code.example")
                    }
                )
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // The popup returns the chosen numeric area code, which replaces mobilePrefix and is shown
        // with a leading plus, for example 44 becomes "+44".
        mBinding.llPrefix.setOnClickListener {
            SelectPrefixPopUp(requireContext(), viewLifecycleOwner).also { mobilePrefixPP ->
                mobilePrefixPP.showPopupWindow()
                mobilePrefixPP.bindData(){ code ->
                    this.mobilePrefix = code
                    mBinding.tvPrefix.text = "+${mobilePrefix}"
                }
            }
        }
    }

    /**
     * Defaults to 86 until the user picks another prefix; it is sent as a string to both sendCode
     * and verifyCode.
     */
    var mobilePrefix: Int = 86
    var inviteC = ""
    /**
     * Verifies the entered SMS code and, on success, moves to password setup carrying the phone,
     * prefix, code and inviteC.
     */
    fun toVerCode() {
        val mobile = mBinding.etMobile.text.toString().trim()
        // Newlines and all whitespace are removed from the code before checking its length, so "12
        // 34" becomes "1234".
        val verCodeTemp = mBinding.etCode.text.toString().trim()
            .replace("[\\n\\s]".toRegex(), "")
        if (verCodeTemp.length > 10) {
            showToast("邀请码输入有误，长度不对");
            return;
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The language comes from the default locale, for example "en" or "zh", and the
            // constant 1 is passed in the same position as in sendCode.
            val resource = viewModel.verifyCode(mobile, Locale.getDefault().language,
                mobilePrefix.toString(),1,verCodeTemp)
            // Only success or failure results act here; any other resource state is ignored, and a
            // failure without a message shows nothing.
            if (resource.success || resource.failure) {
                if ( resource.success) {
                    SettingPasswordFragment.toPage(findNavController(),
                        mobile,
                        mobilePrefix.toString(),
                        verCodeTemp,
                        inviteC)
                }
                if (resource.failure) {
                    resource.message?.let {
                        showToast(it)
                    }
                }
            }
        }
    }


    private fun toRegister() {
        val psw = mBinding.etPassword.text.toString().trim()
        val rPsw = mBinding.etPassword2.text.toString().trim()
        val phone = mBinding.etMobile.text.toString().trim()
        val code = mBinding.etCode.text.toString().trim()
        val params = HashMap<String, String>()
        params["userType"] = "0"
        params["telephone"] = phone
        params["smsCode"] = code
        params["password"] = LoginPassword.encodeMd5(rPsw)
        params["areaCode"] = mobilePrefix.toString()
        params["nickname"] = ""
        params["sex"] = "1"
        params["birthday"] = ""
        params["xmppVersion"] = "1"
        params["countryId"] = ""
        params["provinceId"] = ""
        params["cityId"] = ""
        params["areaId"] = ""
        params["isSmsRegister"] = "1"

        params["apiVersion"] = DeviceInfoUtil.getVersionCode(requireContext()).toString()
        params["model"] = DeviceInfoUtil.getModel()
        params["osVersion"] = DeviceInfoUtil.getOsVersion()
        params["serial"] = DeviceInfoUtil.getDeviceId(requireContext())
        params["versionNo"] = DeviceInfoUtil.getVersionName(BaseApplication.getContext())
        params["channel"] = getJolnChannelCode() ?: "off"
        viewLifecycleOwner.lifecycleScope.launch {
            val resource = viewModel.register(params)
            if (resource.success && resource.data != null
                && resource.data?.data?.isNotEmpty() == true
            ) {
                val bData = resource.data
                finishRegister(bData)
            }
            if (resource.failure) {
                resource.message?.let {
                    showToast(it)
                }
            }
        }
    }


    private fun finishRegister(bData: EncryptedData) {
        val phone = mBinding.etMobile.text.toString().trim()
        val jsonResult = AES.decryptStringFromBase64(
            bData.data, MD5.encrypt("API_ENCRYPT_KEY_PLACEHOLDER")
        )
        val result: LoginRegisterResult =
            GsonUtils.fromJson(jsonResult, LoginRegisterResult::class.java)
        val coreManager = CoreManager.getInstance(requireContext())
        LoginHelper.setLoginUser(requireContext(), coreManager, result.telephone, result)
        PrivacySettingHelper.setPrivacySettings(requireContext(), result.settings)
        UserSp.getInstance(requireContext(), result.userId)
            .setNeedGroup(result.isNeedRecommendation)
        UserCache.setLoginMobile(phone)
        findNavController().setGraph(R.navigation.app_navigation)

        ChannelTools.postChannel(ChannelCode.USER_LOGIN_SUCCESS)
        showToast("注册成功")
    }


    /**
     * Sends the SMS code request for the given phone and invite code, then fills the code field
     * and starts the resend countdown.
     */
    fun requestSendCode(mobile: String, inviteCode: String) {
        if (inviteCode.contains("\n")|| inviteCode.contains(" ")){
            //表明输入了换行或者空格
            LogUtils.d("包含换行或者空格")
        }
        // Whitespace and newlines are removed before the length check, so " AB12\n" is sent as
        // "AB12"; a cleaned code longer than 10 characters is rejected without a request.
        val finalCode = inviteCode.replace("[\\n\\s]".toRegex(), "")
        if (finalCode.length > 10) {
            showToast("邀请码输入有误，长度不对");
            return;
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val resource =
                viewModel.sendCode(mobile, Locale.getDefault().language,
                    mobilePrefix.toString(),1,finalCode
                )
            if (resource.success) {
                resource.data?.let {
                    val mLoginCodeBean = it
                    // The code returned by the server is written straight into the code field, so
                    // the user does not have to type it.
                    mBinding.etCode.setText(mLoginCodeBean.code)
                    startCountdown()
                }
            }
            if (resource.failure) {
                resource.message?.let {
                    showToast(it)
                }
            }

        }
    }

    /**
     * Holds the running countdown so a new request can cancel the previous one, and only one
     * countdown updates the button at a time.
     */
    private var mCountdownJob: Job? = null
    private fun startCountdown() {
        mCountdownJob?.cancel()
        //已取消的任务无法再次启动，需重新创建
        mCountdownJob = null
        if (mCountdownJob == null) {
            // Starting the countdown disables the button and shows the remaining seconds, for
            // example "60s" down to "0s". Finishing restores the button text and enables it again.
            mCountdownJob = countDown(60, viewLifecycleOwner.lifecycleScope, {
                mBinding.tvCode.text = "$it" + "s"
            }, {
                mBinding.tvCode.isEnabled = false
            }, {
                mBinding.tvCode.isEnabled = true
                mBinding.tvCode.text = toStringValue(R.string.str_send_identify_code)
            })
        }
        mCountdownJob?.start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_register -> {
                findNavController().popBackStack()
            }
        }
    }


    /**
     * 倒计时
     *
     * @param time 倒计时的时长
     * @param scope 协程作用域
     * @param onTick 时长回调
     * @param onStart 开始倒计时
     * @param onFinish 结束倒计时
     */
    private fun countDown(
        time: Int = 60,
        scope: CoroutineScope,
        onTick: (value: Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) = flow {
        // Counts from time down to 0, so time 60 gives 61 ticks about one second apart, roughly 61
        // seconds in all.
        for (i in time downTo 0) {
            emit(i)
            delay(1000)
        }
    }.flowOn(Dispatchers.Main).onStart {
        // Runs once before the first value is emitted, so the button is disabled before "60s"
        // appears.
        onStart?.invoke()
    }.onCompletion {
        // Runs when the loop ends, and also when the job is cancelled, so the button is enabled
        // again in either case.
        onFinish?.invoke()
    }.onEach {
        onTick.invoke(it)
    }.launchIn(scope)

    /**
     * Checks the phone number, then that the code is not empty, then that the terms checkbox is
     * ticked; it stops at the first failure and shows that failure's toast.
     */
    fun checkInputInfo(): Boolean {
        val phone = mBinding.etMobile.text.toString().trim()
        val code = mBinding.etCode.text.toString().trim()
        if (!phone.isMobileNO()) {
            showToast("请输入正确的手机号码")
            return false
        }
        if (code.isEmpty()) {
            showToast("请输入验证码")
            return false
        }
        if (!mBinding.cbCheck.isChecked) {
            showToast("请阅读并同意《用户条款》及《隐私政策》")
            return false
        }
        return true
    }

}
