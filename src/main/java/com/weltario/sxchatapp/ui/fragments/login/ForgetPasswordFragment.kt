/*
 * Drives a password-reset screen in which the user enters a phone number, requests a verification
 * code, then sets and confirms a new password. Sending the code and resetting the password both go
 * through the activity-scoped CommonViewModel inside lifecycleScope coroutines, and both read the
 * shared mobilePrefix, which the prefix popup can change at any time. A successful code request
 * fills the code field with the returned code and starts a countdown that keeps the send button
 * disabled until it ends. Submitting runs checkInputInfo first, and only a passing check calls
 * updatePassword, which pops back on success.
 */
package com.weltario.sxchatapp.ui.fragments.login

import android.annotation.SuppressLint
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentForgetPasswordBinding
import com.weltario.sxchatapp.ui.setWindowSoftInput
import com.weltario.sxchatapp.ui.showSoftInput
import com.weltario.sxchatapp.utils.DeviceInfoUtil
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.isMobileNO
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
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

class ForgetPasswordFragment: BaseFragment<FragmentForgetPasswordBinding>() {

    /**
     * Country calling code sent as a string with both requests; the prefix popup overwrites it.
     */
    var mobilePrefix: Int = 86
    /**
     * Kept so that a new countdown can cancel the previous one, leaving only one coroutine writing
     * to tvCode.
     */
    private var mCountdownJob: Job? = null
    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val viewModel by activityViewModels<CommonViewModel>()

    override fun getViewBinding(): FragmentForgetPasswordBinding {
        return FragmentForgetPasswordBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.root, "找回密码", bgColor = R.color.transparent)

        setWindowSoftInput(mBinding.llConfirmPassword, mBinding.root)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()
        val tvCode = mBinding.tvCode
        tvCode.setTriggerDelay(600L)
        tvCode.setOnClickListener {
            if (tvCode.clickEnable()) {
                val mobile = mBinding.etMobile.text.toString().trim()
                // An invalid number only shows a toast, and no request is made.
                if (!mobile.isMobileNO()) {
                    showToast(getString(R.string.tip_phone))
                    return@setOnClickListener
                }
                requestSendCode(mobile)
            }
        }

        val btnLogin = mBinding.btnLogin
        btnLogin.setTriggerDelay(600L)
        btnLogin.setOnClickListener {
            if (btnLogin.clickEnable()) {
                if (checkInputInfo()) {
                    updatePassword()
                }
            }
        }

        // 选择手机号前缀
        mBinding.llPrefix.setOnClickListener {
            // A new popup is built on each tap, and the chosen code changes later requests; a
            // prefixCode of 44, for example, makes the label read "+44".
            val prefix = SelectPrefixPopUp(requireContext(), viewLifecycleOwner)
            prefix.showPopupWindow()
            prefix.bindData { prefixCode ->
                mobilePrefix = prefixCode
                mBinding.tvPrefix.text = "+${mobilePrefix}"
            }
        }
    }

    private fun requestSendCode(mobile: String, inviteCode: String = "") {
        lifecycleScope.launch {
            val response = viewModel.sendCode(mobile, Locale.getDefault().language, mobilePrefix.toString(), 0, inviteCode)
            if (response.success) {
                // The countdown starts only when the response carries data. success and failure
                // are checked separately, so a response with neither flag set does nothing.
                response.data?.let {
                    mBinding.etCode.setText(it.code)
                    startCountdown()
                }
            }
            if (response.failure) {
                response.message?.let { showToast(it) }
            }
        }
    }

    /**开始倒计时*/
    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        // Cancelling the running job triggers its onFinish, and then the new countdown's onStart
        // disables the button again.
        mCountdownJob?.cancel()
        mCountdownJob = null
        if(mCountdownJob == null){
            mCountdownJob = countDown(time = 60, scope = lifecycleScope,
                onStart = {
                    mBinding.tvCode.isEnabled = false
                },
                onTick = { second ->
                    mBinding.tvCode.text = "${second}s"
                },
                onFinish = {
                    mBinding.tvCode.isEnabled = true
                    mBinding.tvCode.text = toStringValue(R.string.str_send_identify_code)
                }
            )
        }
        mCountdownJob?.start()
    }

    /**
     * With time = 60, the flow emits 61 values, 60 down to 0, each followed by a one-second delay,
     * so the button stays locked for about 61 seconds. onStart runs before the first value, and
     * onCompletion runs both on normal completion and on cancellation, including when
     * lifecycleScope is cancelled, so the button is re-enabled either way.
     */
    private fun countDown(
        time: Int = 60,
        scope: CoroutineScope,
        onTick: ((Int) -> Unit)?,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        // Emits time, time - 1, ..., 0 with a one second pause after each value
        return flow {
            for (second in time downTo 0) {
                emit(second)
                delay(1000L)
            }
        }.flowOn(Dispatchers.Main)
            .onStart { onStart?.invoke() }
            .onCompletion { onFinish?.invoke() }
            .onEach { onTick?.invoke(it) }
            .launchIn(scope)
    }

    /**
     * Checks run in a fixed order: password, confirmation, match, phone number, code. Only the
     * first failure is shown. Both passwords are trimmed before comparing, so " abc" and "abc"
     * count as equal.
     */
    fun checkInputInfo(): Boolean{
        val mobile = mBinding.etMobile.text.toString().trim()
        val code = mBinding.etCode.text.toString().trim()
        val password = mBinding.etPassword.text.toString().trim()
        val confirmPassword = mBinding.etPasswordAgain.text.toString().trim()

        if(password.isEmpty()){
            showToast(toStringValue(R.string.str_input_password_pls))
            return false
        }

        if(confirmPassword.isEmpty()){
            showToast(toStringValue(R.string.str_input_confirm_password_pls))
            return false
        }

        if(confirmPassword != password){
            showToast(toStringValue(R.string.str_input_second_password_error))
            return false
        }

        if(!mobile.isMobileNO()){
            showToast("请输入正确的手机号码")
            return false
        }

        if(code.isEmpty()){
            showToast("请输入验证码")
            return false
        }

        return true
    }

    /**
     * Reads the fields again instead of reusing values from checkInputInfo. The trimmed password
     * is the one sent, together with the current prefix and the device id.
     */
    fun updatePassword(){
        val mobile = mBinding.etMobile.text.toString().trim()
        val code = mBinding.etCode.text.toString().trim()
        val password = mBinding.etPassword.text.toString().trim()
        lifecycleScope.launch {
            val response = viewModel.forgetPassword(password, mobilePrefix.toString(), code, mobile, DeviceInfoUtil.getDeviceId(requireContext()))
            // If neither flag is set, the user sees no feedback.
            if(response.success || response.failure){
                if(response.failure){
                    response.message?.let {
                        showToast(it)
                    }
                }else{
                    showToast("操作成功")
                    // Returns to the previous destination, normally the login screen.
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Puts focus on the phone field each time the fragment resumes.
        mBinding.etMobile.showSoftInput()
    }
}
