/*
 * Account screen that loads the gold coin balance and creator wallet balance through
 * CommonViewModel and shows them. It also offers four entries that navigate to recharge,
 * withdrawal, coin records and diamond info. Each entry's click handler navigates only when
 * clickEnable passes for that view, after setTriggerDelay(600L) has been set on it. The balances
 * are loaded once per view, in a coroutine tied to the view's lifecycle.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentMyAccountBinding
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.launch

/**
 * 我的账户
 */
class MyAccountFragment : BaseFragment<FragmentMyAccountBinding>() {
    /**
     * viewModels() scopes this instance to the fragment, so it is not shared with other screens.
     */
    private val commonViewModel by viewModels<CommonViewModel>()

    override fun getViewBinding(): FragmentMyAccountBinding {
        return FragmentMyAccountBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.root,"我的账户")
    }

    override fun initListener() {
        // All four entries use the same pattern: set the delay on the view, then navigate only if
        // clickEnable(it) returns true for the tapped view.
        mBinding.tvRecharge.setTriggerDelay(600L)
        mBinding.tvRecharge.setOnClickListener {
            if (clickEnable(it)) {
                findNavController().navigate(R.id.action_to_recharge_coin)
            }
        }
        mBinding.tvWithdraw.setTriggerDelay(600L)
        mBinding.tvWithdraw.setOnClickListener {
            if (clickEnable(it)) {
                findNavController().navigate(R.id.action_to_diamond_withdraw_fragment)
            }
        }

        mBinding.tvCoinDetails.setTriggerDelay(600L)
        mBinding.tvCoinDetails.setOnClickListener {
            if (clickEnable(it)) {
                findNavController().navigate(R.id.action_to_coin_account_records)
            }
        }
        mBinding.tvCreatorDetails.setTriggerDelay(600L)
        mBinding.tvCreatorDetails.setOnClickListener {
            if (clickEnable(it)) {
                findNavController().navigate(R.id.action_to_diamond_info_fragment)
            }
        }
    }

    override fun initData() {
        // Uses the view lifecycle scope, so the request is cancelled when the view is destroyed
        // rather than when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            val res = commonViewModel.getCoinAccount()
            // After the suspending call returns, the fragment may already be detached, so the
            // handler stops before it touches the binding.
            if (!isAdded) return@launch
            // A success with null data changes nothing, a failure shows its message if there is
            // one, and any other result leaves the default text in place.
            if (res.success && res.data != null) {
                val account = res.data!!
                // A null amount is shown as "0". For example, goldNum null and authGoldNum "12"
                // display as 0 and 12.
                mBinding.tvGoldCoinBalance.text = account.goldNum ?: "0"
                mBinding.tvCreatorWallet.text = account.authGoldNum ?: "0"
            } else if (res.failure) {
                res.message?.let { showToast(it) }
            }
        }
    }
}
