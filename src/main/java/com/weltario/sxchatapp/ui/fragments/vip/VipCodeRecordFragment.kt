/*
 * Shows the current user's VIP code records in a vertical list. initView sets up the status bar,
 * the toolbar and the RecyclerView. initData then fetches records through CommonViewModel in a
 * coroutine tied to the fragment's lifecycle. Results are copied into the records list, which the
 * adapter also wraps.
 */
package com.weltario.sxchatapp.ui.fragments.vip

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.VipCodeRecordAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.VipCodeRecord
import com.weltario.sxchatapp.databinding.FragmentVipCodeRecordBinding
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.launch

class VipCodeRecordFragment : BaseFragment<FragmentVipCodeRecordBinding>() {

    /**
     * This same list is handed to the adapter at creation, so initData fills it in place instead
     * of replacing it.
     */
    val records by lazy {
        mutableListOf<VipCodeRecord>()
    }

    private val viewModel: CommonViewModel by viewModels()

    val rAdapter: VipCodeRecordAdapter by lazy {
        VipCodeRecordAdapter(records)
    }


    override fun getViewBinding(): FragmentVipCodeRecordBinding {
        return FragmentVipCodeRecordBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(
            mBinding.toolbar.toolbar,
            getString(R.string.vip_my_code_record),
            bgColor = R.color.transparent,
            titleColor = R.color.black
        )
        mBinding.rc.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rc.adapter = rAdapter

    }

    override fun initData() {
        super.initData()

        lifecycleScope.launch {
            val rsp = viewModel.vipCodeRecord()
            // A response that is neither success nor failure stops here, and a failure also ends
            // without any visible change.
            if (!rsp.success && !rsp.failure) return@launch

            if (rsp.success) {
                // An empty result returns early, so any records already shown stay in the list.
                if (rsp.data?.data?.isEmpty() == true) return@launch
                if (records.isNotEmpty()) {
                    records.clear()
                }
                // Replaces old entries with the new page, then resubmits the same list instance to
                // the adapter.
                rsp.data?.data?.let { records.addAll(it) }
                rAdapter.submitList(records)
            }
        }
    }


}
