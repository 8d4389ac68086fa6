/*
 * Shows one user's notes, of the kind passed in as "type", in a vertical list with paging.
 * newInstance stores the type in the arguments, and initView copies it into the view model.
 * initData loads the first page with a refresh. After that, the trailing load-state adapter asks
 * for each further page through onLoad. Every result goes through getMyNotes, which fills or
 * extends the adapter and sets hasMorePage. That flag decides whether the helper shows the list as
 * finished.
 */
package com.weltario.sxchatapp.ui.fragments.note

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.weltario.sxchatapp.adapter.MyNoteAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.RedNote
import com.weltario.sxchatapp.bean.RedNoteBean
import com.weltario.sxchatapp.databinding.FragmentMyNoteListBinding
import com.weltario.sxchatapp.viewmodel.FindViewModel
import kotlinx.coroutines.launch

class MyNoteListFragment: BaseFragment<FragmentMyNoteListBinding>() {

    companion object {
        fun newInstance(type: Int): MyNoteListFragment {
            return MyNoteListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    /**
     * The view model holds type, pageIndex and pageSize, which getMyNotes reads after each
     * request.
     */
    val fViewModel: FindViewModel by viewModels()

    val vAdapter: MyNoteAdapter by lazy {
        MyNoteAdapter()
    }

    lateinit var quickAdapterHelper: QuickAdapterHelper

    var hasMorePage = true
    override fun getViewBinding(): FragmentMyNoteListBinding {
        return FragmentMyNoteListBinding.inflate(layoutInflater)
    }

    override fun initData() {
        getMyNotes(true)
    }

    override fun initView() {
        // The type must be set here before any load runs, because getMyNotes unwraps it with !!.
        fViewModel.type = arguments?.getInt("type", 0)!!
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The helper wraps vAdapter, so the RecyclerView is given the helper's adapter and not
        // vAdapter itself.
        quickAdapterHelper = QuickAdapterHelper.Builder(vAdapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() {
                    getMyNotes(false)
                }

                override fun onFailRetry() {
                    getMyNotes(false)
                }
            })
            .build()
        mBinding.recyclerView.adapter = quickAdapterHelper.adapter
    }

    private fun getMyNotes(isRefresh: Boolean) {
        lifecycleScope.launch {
            // isRefresh is true only for the first load from initData; the trailing listener always
            // asks for a further page.
            val resource = fViewModel.getMyNotes(isRefresh, fViewModel.type!!)
            // Only a finished request (success or failure) updates the paging state
            if (resource.success || resource.failure) {
                if (resource.success) {
                    val data: RedNoteBean? = resource.data
                    // A null or empty page ends paging and leaves the items already shown
                    // untouched.
                    if (!data?.data.isNullOrEmpty()) {
                        val list: List<RedNote> = data!!.data!!
                        // A full page means more may follow. With a pageSize of 10, ten items keep
                        // paging on, while seven end it.
                        hasMorePage = list.size >= fViewModel.pageSize
                        // Page 1 replaces the whole list, so a refresh drops stale items; later
                        // pages are appended.
                        if (fViewModel.pageIndex == 1) {
                            vAdapter.submitList(list)
                        } else {
                            vAdapter.addAll(list)
                        }
                    } else {
                        hasMorePage = false
                    }
                } else {
                    hasMorePage = false
                }
                // NotLoading takes whether the end is reached, so it gets the inverse of
                // hasMorePage.
                quickAdapterHelper.trailingLoadState = LoadState.NotLoading(!hasMorePage)
            }
        }
    }
}
