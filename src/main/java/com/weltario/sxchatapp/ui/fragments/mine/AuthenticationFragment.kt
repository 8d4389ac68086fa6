/*
 * Collects a name and ID number, sends them to CommonViewModel.authentication inside the
 * fragment's lifecycle scope, and on success marks the current user as real-name certified. The
 * click listener checks both fields before goAuth runs. On success, goAuth saves the updated user
 * through UserDao, posts it on the "userInfoUpdate" LiveDataBus channel and then pops this screen
 * off the navigation stack.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentAuthenticationBinding
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.launch

class AuthenticationFragment : BaseFragment<FragmentAuthenticationBinding>() {

    private val viewModel: CommonViewModel by viewModels()

    /**
     * Looked up by the cached user id on first access, which happens only in goAuth's success
     * branch.
     */
    val user: User by lazy {
        UserDao.getInstance().getUserByUserId(UserCache.getUserId(requireContext()))
    }

    override fun getViewBinding(): FragmentAuthenticationBinding {
        return FragmentAuthenticationBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initTitle()
    }

    override fun initListener() {
        mBinding.sbAuth.apply {
            setTriggerDelay(this, 600L)
            setOnClickListener {
                // Only the first empty field is reported, name before ID, and goAuth runs only
                // when both trimmed texts are non-empty.
                if (clickEnable(this)) {
                    // A null text turns into "null" here and is not treated as empty
                    if (mBinding.setName.text?.trim().toString().isEmpty()) {
                        showToast("请输入姓名")
                    } else if (mBinding.setId.text?.trim().toString().isEmpty()) {
                        showToast("请输入身份证号码")
                    } else {
                        goAuth()
                    }
                }
            }
        }
    }

    /**
     * 实名认证
     */
    private fun goAuth() {
        lifecycleScope.launch {
            // The untrimmed texts are sent, so any surrounding spaces that passed the check go to
            // the view model unchanged.
            val state =
                viewModel.authentication(
                    mBinding.setName.text.toString(),
                    mBinding.setId.text.toString()
                )
            // A state that is neither success nor failure gives no feedback, and a failure with a
            // null message is silent too.
            if (state.success || state.failure) {
                if (state.success) {
                    showToast("实名认证成功")
                    // The flag is set before the user is saved and posted, so both the stored
                    // record and the listeners get the certified value, and the screen is popped
                    // only after that.
                    user.realNameCertified = 1
                    UserDao.getInstance().updateByUser(user)
                    LiveDataBus.getInstance().with("userInfoUpdate").postValue(user)
                    findNavController().popBackStack()
                } else {
                    state.message?.let {
                        showToast(it)
                    }
                }
            }
        }
    }


    private fun initTitle() {
        mBinding.apply {
            setStatusBarFull(viewStatus, false, true)

            toolbar.toolbar.setToolBarStyle(
                "实名认证",
                bgColor = R.color.transparent
            )

        }
    }
}
