/*
 * Collects and checks a password on a screen that serves two flows: registering a new account
 * after SMS verification, or changing the password of an existing one. toPage packs the navigation
 * arguments, and operateParams reads them back before initView uses isRegister to show or hide the
 * old-password row. The login button runs isCheckNoError. It then calls toRegister, which builds
 * the request map and, on success, decrypts the server payload into a logged-in user and switches
 * to the main graph. Otherwise it calls toReSetPW, which sends the new and old passwords through
 * the shared view model.
 */
package com.weltario.sxchatapp.ui.fragments.login

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.bean.LoginRegisterResult
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentSettingPasswordBinding
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.LoginHelper
import com.weltario.sxchatapp.helper.PrivacySettingHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.ui.getSoftInputHeight
import com.weltario.sxchatapp.ui.hasSoftInput
import com.weltario.sxchatapp.ui.setWindowSoftInput
import com.weltario.sxchatapp.utils.DeviceInfoUtil
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.utils.getJolnChannelCode
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.LoginPassword
import com.weltario.sxchatapp.utils.secure.MD5
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.launch
import java.util.Locale

class SettingPasswordFragment : BaseFragment<FragmentSettingPasswordBinding>(), View.OnClickListener {


	/**
	 * activityViewModels scopes the CommonViewModel to the host activity, so the same instance is
	 * shared with other fragments of that activity.
	 */
	private val viewModel: CommonViewModel by activityViewModels()
	/**
	 * Defaults to true until operateParams reads the argument, and decides both the button action
	 * and whether the old-password row is shown.
	 */
	var isRegister = false
	private var isShowInvite = false
	private var mMobile: String = ""
	private var mSmsCode: String = ""
	private var mobilePrefix: String = ""
	var mInviteCode:String = ""

	companion object {
		/**
		 * @param isRegister 是否是注册，否则为修改密码
		 */
		fun toPage(
			controller: NavController,
			mobile: String,
			mobilePrefix: String,
			smsCode: String,
			inviteCode: String,
			isRegister: Boolean=true
		) {
			// These keys must match the ones read in operateParams; with isRegister false the
			// settings action is used, so the caller must be on the destination that owns that
			// action.
			val arguments = bundleOf(
				Pair("mobile",mobile),
				Pair("mobilePrefix",mobilePrefix),
				Pair("smsCode",smsCode),
				Pair("inviteCode",inviteCode),
				Pair("isRegister",isRegister),
			)
			controller.navigate(
				if (isRegister) R.id.action_registerFragment_to_settingPasswordFragment else  R.id.action_settingFragment_to_settingPasswordFragment ,
				arguments
			)
		}
	}
	override fun getViewBinding(): FragmentSettingPasswordBinding {
		return FragmentSettingPasswordBinding.inflate(layoutInflater)
	}

	override fun operateParams() {
		super.operateParams()
		// When arguments are absent the fields keep their defaults, so isRegister stays true.
		arguments?.let { args ->
			mMobile = args.getString("mobile","")
			mSmsCode = args.getString("smsCode","")
			mobilePrefix = args.getString("mobilePrefix","")
			mInviteCode = args.getString("inviteCode","")
			isRegister = args.getBoolean("isRegister",true)
		}
	}

	override fun initView() {
		setStatusBarFull(
			mBinding.viewStatus, enableKeyboard = false,
			isDarkFont = true
		)
		setToolBarStyle(mBinding.toolbar.toolbar, isShowBack = true, bgColor = R.color.transparent)
		mBinding.btnLogin.setOnClickListener(this)
		// True only when the config value is exactly 1; any other value leaves it false.
		isShowInvite = CoreManager.getInstance(requireContext()).config.registerInviteCode == 1
		//获取键盘高度
		setWindowSoftInput(
			floatingView = mBinding.llPassword,
			callBack = {
				lifecycleScope.launch {
					if (isAdded && requireActivity().hasSoftInput()) {
						LogUtils.eTag("键盘高度", getSoftInputHeight().toString())
						// Only positive heights are stored under "keyboard_height", so a zero
						// reading never overwrites a previously saved height.
						if (getSoftInputHeight() > 0) {
							SPUtils.getInstance().put(
								"keyboard_height", getSoftInputHeight()
							)
						}
					}
				}
			}
		)
		mBinding.llOldPassword.isVisible = isRegister.not()

	}

	override fun onClick(p0: View?) {
		when (p0?.id) {
			R.id.btn_login -> {
				if (isCheckNoError()) {
					if (isRegister) {
						toRegister()
					}else{
						toReSetPW()
					}
				}
			}
		}
	}

	/**
	 * 修改密码
	 */
	private fun toReSetPW(){
		// The confirmation field supplies the new password; isCheckNoError has already ensured it
		// equals the first field and that the old password is not blank.
		val mPassword = mBinding.etPasswordAgain.text.toString().trim()
		val oldPassword = mBinding.etOldPassword.text.toString().trim()
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.updatePassword(mPassword,oldPassword).run {
				// A success with null data shows no toast; a failure shows the server message only
				// when one exists.
				if (success && data != null) {
					"操作成功".showToast()
				}
				if (failure) {
					message?.showToast()
				}
			}
		}

	}

	/**
	 * 注册
	 */
	private fun toRegister() {
		val mPassword = mBinding.etPassword.text.toString().trim()
		val mPasswordAgain = mBinding.etPasswordAgain.text.toString().trim()
		val params = HashMap<String, String>()
		params["userType"] = "0"
		params["telephone"] = mMobile
		params["smsCode"] = mSmsCode
		// The password is sent as the LoginPassword MD5 encoding rather than as typed; validation
		// guarantees the confirmation equals the first entry.
		params["password"] = LoginPassword.encodeMd5(mPasswordAgain)
		// With no invite code the registerCode key is left out of the request entirely.
		if (mInviteCode.isNotEmpty()) {
			params["registerCode"] = mInviteCode
		}
		params["areaCode"] = mobilePrefix
		//空字符串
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
		params["versionNo"] = DeviceInfoUtil.getVersionName(BaseApplication.context)
		// A null channel code is sent as "off".
		params["channel"] = getJolnChannelCode() ?: "off"
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.register(params).run {
				// A non-empty encrypted payload is required because finishRegister decrypts it,
				// and the null checks here are what data!! relies on.
				if (success && data != null && data?.data.isNullOrEmpty().not()) {
					this@SettingPasswordFragment.uploadLoginKey()
					finishRegister(data!!)
				}
				if (failure) {
					message?.showToast()
				}
			}
		}
	}

	/**
	 * 处理注册结果
	 */
	private fun finishRegister(result: EncryptedData) {
		// The AES key is derived by MD5 from a fixed string and is used to decrypt the Base64
		// payload, which is then parsed as a LoginRegisterResult.
		val key= MD5.encrypt("API_ENCRYPT_KEY_PLACEHOLDER")
		val login = GsonUtils.fromJson(
					AES.decryptStringFromBase64(result.data, key),
					LoginRegisterResult::class.java
				)
		val coreManager = CoreManager.getInstance(requireContext())
		// The user is stored first; the privacy settings and the per-user preferences keyed by
		// login.userId follow it.
		LoginHelper.setLoginUser(requireContext(), coreManager, login.telephone, login)
		PrivacySettingHelper.setPrivacySettings(requireContext(), login.settings)
		UserSp.getInstance(requireContext(), login.userId).needGroup = login.isNeedRecommendation
		UserCache.setLoginMobile(mMobile)
		// Replacing the graph resets the back stack to the main navigation, so Back cannot return
		// to registration; the login event is posted afterwards.
		findNavController().setGraph(R.navigation.app_navigation)
		ChannelTools.postChannel(ChannelCode.USER_LOGIN_SUCCESS)
		"注册成功".showToast()
	}


	/**
	 * The checks run in order, and the first failing one shows its toast and returns false; the
	 * old password is checked only in change-password mode.
	 */
	private fun isCheckNoError(): Boolean {
		val mPassword = mBinding.etPassword.text.toString().trim()
		val mPasswordAgain = mBinding.etPasswordAgain.text.toString().trim()
		if (mPassword.isEmpty()) {
			toStringValue(R.string.str_input_password_pls).showToast()
			return false
		}
		if (mPasswordAgain.isEmpty()) {
			toStringValue(R.string.str_input_confirm_password_pls).showToast()
			return false
		}
		if (mPasswordAgain != mPassword) {
			toStringValue(R.string.str_input_second_password_error).showToast()
			return false
		}
		if(isRegister.not()){
			val oldPassword = mBinding.etOldPassword.text.toString().trim()
			if (oldPassword.isEmpty()) {
				"请输入旧密码".showToast()
				return false
			}
		}
		return true
	}

	private fun uploadLoginKey() {


	}
}
