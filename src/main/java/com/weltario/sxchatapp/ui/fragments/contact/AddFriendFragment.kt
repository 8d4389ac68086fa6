/*
 * Offers three ways to add a friend: a search row that navigates to the search screen, a scan row
 * that opens the scan screen, and a share row that asks for a typed activation code. A typed code
 * goes to CommonViewModel.setRegisterCode inside a coroutine. On success the scan screen opens; on
 * failure the returned message is shown as a toast.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentAddFriendBinding
import com.weltario.sxchatapp.ui.fragments.scan.ScanFragment
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.launch

class AddFriendFragment: BaseFragment<FragmentAddFriendBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so the request state lives only as long as the
     * fragment.
     */
    private val viewModel: CommonViewModel by viewModels()

    override fun getViewBinding(): FragmentAddFriendBinding =
        FragmentAddFriendBinding.inflate(layoutInflater)


    override fun initView() {
        super.initView()
        mBinding.viewStatus.setStatusBarFull()
        mBinding.toolbar.toolbar.setToolBarStyle(
            title = toStringValue(R.string.str_friend_add),
            bgColor = R.color.transparent
        )
    }

    override fun initListener() {
        super.initListener()
        mBinding.searchLayout.root.safeClick {
            findNavController().navigate(AddFriendFragmentDirections.nav2Search())
        }
        mBinding.llScan.safeClick {
            checkHasCode()
        }
        mBinding.llShareFriend.safeClick {
            showInputCode()
        }
    }

    /**
     * Despite the name, this only navigates to the scan screen; no code check happens here.
     */
    private fun checkHasCode(){
        ScanFragment.toScan(findNavController())
    }

    private fun showInputCode(){
        // Input popup with empty initial text. Confirm hands the raw entry, which may be empty, to
        // commitCode.
        XPopup.Builder(requireContext())
            .asInputConfirm("输入激活码","",
                "","请输入激活码",{
                    commitCode(it)
                })
            .show()
    }

    private fun commitCode(content: String){
        // Tied to the view lifecycle, so a pending request is cancelled when the view is destroyed
        // and never navigates from a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.setRegisterCode(content).also {
                // A result flagged neither success nor failure is ignored silently.
                if (it.success || it.failure) {
                    if (it.success) {
                        ScanFragment.toScan(findNavController())
                        return@launch
                    }
                    if (it.failure) {
                        // A failure with a null message shows no toast.
                        it.message?.let { it1 -> showToast(it1) }
                        return@launch
                    }
                    return@launch
                }
            }
        }
    }


}
