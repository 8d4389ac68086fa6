/*
 * Shows a two-column grid of notes of one type, passed in through the fragment arguments. Pages
 * come from FindViewModel and are appended as the user reaches the end of the list. The view model
 * keeps the paging state (pageIndex, pageSize). The fragment only tracks whether more pages exist
 * and reports that to the trailing-load footer. getNotes uses quickAdapterHelper, which initView
 * sets, so initView must run before any load.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.weltario.sxchatapp.adapter.VideoAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentFindMineBinding
import com.weltario.sxchatapp.viewmodel.FindViewModel
import kotlinx.coroutines.launch

class FindMainFragment : BaseFragment<FragmentFindMineBinding>() {

    val fViewModel: FindViewModel by viewModels()
    val vAdapter by lazy { VideoAdapter() }


    companion object {
        @JvmStatic
        fun newInstance(type: Int): FindMainFragment {
            return FindMainFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }
    override fun getViewBinding(): FragmentFindMineBinding {
        return FragmentFindMineBinding.inflate(layoutInflater)
    }

    lateinit var quickAdapterHelper : QuickAdapterHelper
    /**
     * Starts true and is recomputed after every response that reports success or failure.
     */
    var hasMorePage: Boolean = true

    override fun initView() {
        // The fragment needs an arguments Bundle, or the !! throws. If the Bundle lacks "type",
        // the type defaults to 1.
        fViewModel.type = arguments?.getInt("type", 1)!!
        mBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        quickAdapterHelper = QuickAdapterHelper.Builder(vAdapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener{
                override fun onLoad() {
                    // Trailing-load requests fetch the next page rather than refreshing.
                    getNotes(false)
                }

                override fun onFailRetry() {
                    getNotes(false)
                }
            }).build()

        // The recycler gets the helper's adapter, which wraps vAdapter with the trailing footer.
        // Setting vAdapter directly would drop the footer and its load callbacks.
        mBinding.recyclerView.adapter = quickAdapterHelper.adapter

    }

    override fun initData() {
        getNotes(true)
    }

    private fun getNotes(isRefresh: Boolean) {
        lifecycleScope.launch {

            // Type 0 lists the user's own notes
            var response2 = if (fViewModel.type != 0) {
                fViewModel.getNotes(isRefresh, fViewModel.type)
            } else {
               // Own notes are always requested with 1 as the type argument.
               fViewModel.getMyNotes(isRefresh, 1)
            }


            // A response that is neither success nor failure leaves the list and the footer state
            // untouched.
            if (response2.success || response2.failure) {
                if (response2.success) {
                    if (!response2.data?.data.isNullOrEmpty()) {
                        // A full page means more may follow. With a pageSize of 20, 20 items set
                        // true and 15 set false.
                        hasMorePage = response2.data?.data!!.size >=  fViewModel.pageSize
                        // Page 1 replaces the list, which covers the first load and refreshes.
                        // Later pages are appended. This relies on the view model having set
                        // pageIndex for this request.
                        if (fViewModel.pageIndex == 1) {
                            vAdapter.submitList(response2.data?.data)
                        } else {
                            vAdapter.addAll(response2.data?.data!!)
                        }
                    } else {
                        hasMorePage = false
                    }
                } else {
                    hasMorePage = false
                }
                // NotLoading(true) marks the end, so the footer stops calling onLoad.
                // NotLoading(false) lets the next scroll to the end load again.
                quickAdapterHelper.trailingLoadState = LoadState.NotLoading(!hasMorePage)
            }
        }
    }

}
