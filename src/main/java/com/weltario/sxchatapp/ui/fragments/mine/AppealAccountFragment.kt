/*
 * Collects an appeal description, an email and a phone number, and sends them through
 * CommonViewModel.accountAppeal. The submit button's listener drops rapid repeat taps, stops at
 * the first empty field with a toast, and then calls appeal. appeal runs the request in the view's
 * lifecycle coroutine scope and shows any returned message, whether the request succeeded or
 * failed. Only a successful result pops this screen off the navigation back stack.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentAppealAccountBinding
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.launch

//账号申述
class AppealAccountFragment:BaseFragment<FragmentAppealAccountBinding>(){

    private val viewModel : CommonViewModel by viewModels()
    override fun getViewBinding(): FragmentAppealAccountBinding {
        return FragmentAppealAccountBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setStatusBarFull(mBinding.viewStatus,false,true)
        mBinding.toolbar.toolbar.setToolBarStyle(
            title = "账号申诉",
            bgColor = R.color.transparent,
        )
    }

    override fun initListener() {
        mBinding.apply {
            // 600ms 内的重复点击被忽略
            sbAuth.setTriggerDelay(600L)
            sbAuth.setOnClickListener {
                // This check comes before validation, so a quick second tap returns before any
                // toast or request.
                if (!sbAuth.clickEnable()) {
                    return@setOnClickListener
                }
                // Fields are checked in screen order (description, then email, then phone), so
                // only the first empty one is reported per tap.
                if (setContent.text.isNullOrEmpty()){
                    showToast("亲输入相关描述")
                    return@setOnClickListener
                }
                if (setEmail.text.isNullOrEmpty()){
                    showToast("请输入邮箱")
                    return@setOnClickListener
                }
                if (setPhone.text.isNullOrEmpty()){
                    showToast("请输入手机号")
                    return@setOnClickListener
                }
                appeal()
            }
        }
    }

    // 账号申述
    fun appeal(){
        lifecycleScope.launch {
            val resource = viewModel.accountAppeal(mBinding.setContent.text.toString(),mBinding.setEmail.text.toString(),mBinding.setPhone.text.toString())
            // A result that is neither success nor failure is ignored: no toast is shown and the
            // screen stays open.
            if (resource.success||resource.failure){
                resource.message?.let { it1 -> showToast(it1) }
                if (resource.success){
                    findNavController().popBackStack()
                }
            }
        }
    }
}
