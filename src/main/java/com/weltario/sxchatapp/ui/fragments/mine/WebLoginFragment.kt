/*
 * Shows the logged-in user's name, account and avatar, and on a button tap confirms a scanned web
 * or desktop login. The scanned text arrives as a navigation argument through toWebLogin and is
 * copied into qrCodeResult by operateParams. On click it is appended to the configured website
 * address so that its query parameters can be read. Those parameters, plus the user's private keys
 * encrypted under the salt when one is present, go to the shared view model's scanLogin. On
 * success a toast is shown and the fragment is popped; on failure the server message is shown.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentWebLoginBinding
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.Base64
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.SecureChatUtil
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class WebLoginFragment : BaseFragment<FragmentWebLoginBinding>() {

    private val viewModel by activityViewModels<CommonViewModel>()
    /**
     * Looked up once, on first access, by the stored login user id; initView and the click handler
     * both read it.
     */
    val user: User by lazy {
        val loginUserId = UserSp.getInstance(requireContext()).getUserId("")
        UserDao.getInstance().getUserByUserId(loginUserId)
    }
    /**
     * Filled by operateParams before the view is set up; it stays empty if no argument was passed.
     */
    var qrCodeResult: String = ""

    companion object {
        /**
         * The bundle key "qrCodeResult" must match the one read in operateParams.
         */
        fun toWebLogin(controller: NavController, qrCodeResult: String) {
            controller.navigate(
                R.id.action_to_web_login,
                Bundle().apply {
                    putString("qrCodeResult", qrCodeResult)
                })
        }
    }

    override fun getViewBinding(): FragmentWebLoginBinding {
        return FragmentWebLoginBinding.inflate(layoutInflater)
    }

    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            qrCodeResult = it.getString("qrCodeResult", "")
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(
            toolbar = mBinding.toolbar.root,
            title = toStringValue(R.string.str_mine_web),
            isShowBack = false,
            bgColor = R.color.transparent
        )
        mBinding.tvName.text = user.nickName
        mBinding.tvAccount.text = user.account
        // The middle folder is the numeric user id modulo 10000, so user "123456" gives
        // prefix/3456/123456.jpg; a null id yields folder 0 and an empty file name.
        val url = "${SPUtils.getInstance().getString("avatarThumbHead")}${File.separator}${Integer.parseInt(
            user.userId?:"0")%10000}${File.separator}${user.userId ?: ""}.jpg"
        LogUtils.d("avatar==>$url")
        ImageUtils.loadAvatar(requireContext(), user.userId ?: "", url, mBinding.sivHead)
    }

    override fun initListener() {
        super.initListener()
        mBinding.btnLogin.setOnClickListener {
            // code is empty only when both the website and the scanned text are empty.
            val code = CoreManager.getInstance(requireContext()).config.website + qrCodeResult
            if (code.isEmpty()) return@setOnClickListener
            LogUtils.d("qrCodeKey==>code==${code}  ")
            // This is null when the combined string is not a valid http or https URL; then all
            // three parameters below are null and the request still goes out with a null
            // qrCodeKey.
            val httpUrl = code.toHttpUrlOrNull()
            LogUtils.d("qrCodeKey==>code==${code}  httpUrl==$httpUrl")
            val qrCodeKey = httpUrl?.queryParameter("qrCodeKey")
            val salt = httpUrl?.queryParameter("salt")
            val action = httpUrl?.queryParameter("action")
            LogUtils.d("qrCodeKey==>${qrCodeKey} salt=$salt action=$action")
            // Only the button label changes here; the request built below is the same for every
            // action.
            when {
                action?.contains("pcLogin") == true -> { mBinding.btnLogin.text = "PC确认登录" }
                action?.contains("macLogin") == true -> { mBinding.btnLogin.text = "mac确认登录" }
                else -> { mBinding.btnLogin.text = "web确认登录" }
            }
            val params: HashMap<String, Any?> = hashMapOf()
            params["qrCodeKey"] = qrCodeKey
            params["type"] = "2"
            // With a salt, the user's private keys are sent AES-encrypted under the decoded salt
            if (!salt.isNullOrEmpty()) {
                try {
                    var keys = SecureChatUtil.getDHPrivateKey(user.userId) + ","
                    keys += SecureChatUtil.getRSAPrivateKey(user.userId)
                    // The comma alone makes the length 1, so this check requires content beyond
                    // the separator.
                    if (keys.length > 1) {
                        val keybase64 = AES.encryptBase64(keys, Base64.decode(salt))
                        params["userKey"] = keybase64
                    }
                } catch (e: Exception) {
                    // login proceeds without the user key
                }
            }
            goOtherLogin(params)
        }
    }

    private fun goOtherLogin(params: HashMap<String, Any?>) {
        // The coroutine is tied to the view lifecycle, so the call is cancelled if the view is
        // destroyed before it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            val requestResources = viewModel.scanLogin(params)
            // A result that is neither success nor failure produces no toast and no navigation.
            if (requestResources.success || requestResources.failure){
                if (requestResources.success){
                    showToast("登录成功")
                    findNavController().popBackStack()
                }
                if (requestResources.failure){
                    requestResources.message?.let {
                        showToast(it)
                    }
                }
            }
        }
    }
}
