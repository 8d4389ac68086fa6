/*
 * Searches users by the typed keyword and lists them; tapping a result or its button opens the
 * profile page with its user_id. The search row llSearch shows only while the box holds non-blank
 * text. Both that row and the keyboard's search key run search, which calls
 * FriendViewModel.queryFriendBySearch with the trimmed keyword and the logged-in user's id and
 * submits the returned list.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentSearchFriendBinding
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import kotlinx.coroutines.launch

/**
 * Finds users by account or phone (the search row or the keyboard's search key); a result opens
 * the user's profile, where they can be added.
 */
class SearchFriendFragment : BaseFragment<FragmentSearchFriendBinding>() {

    private val friendViewModel: FriendViewModel by viewModels()
    private val mAdapter by lazy { SearchFriendAdapter(mutableListOf(), true) }

    override fun getViewBinding(): FragmentSearchFriendBinding = FragmentSearchFriendBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        // The row is hidden at start; the text watcher shows it once non-blank text is typed.
        mBinding.llSearch.visibility = View.GONE
        mBinding.rySearch.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rySearch.adapter = mAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvCancel.safeClick { findNavController().popBackStack() }
        mBinding.etSearch.doAfterTextChanged {
            mBinding.llSearch.visibility = if (it.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        mBinding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            // Returns true only for the search action, which consumes it; other editor actions
            // fall back to their default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        mBinding.llSearch.safeClick { search() }
        mAdapter.setOnDebouncedItemClick { adapter, _, position -> openUser(adapter.getItem(position)?.userId) }
        mAdapter.addOnDebouncedChildClick(R.id.btn_action) { adapter, _, position -> openUser(adapter.getItem(position)?.userId) }
    }

    private fun search() {
        val keyword = mBinding.etSearch.text.toString().trim()
        // Input of only spaces trims to empty and sends no request.
        if (keyword.isEmpty()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val result = friendViewModel.queryFriendBySearch(keyword, UserCache.getUserId(requireContext()))
            if (result.success) {
                val users = result.data.orEmpty()
                // An empty result is still submitted, so the previous results are cleared.
                mAdapter.submitList(users)
                if (users.isEmpty()) showToast("未找到该用户")
            } else if (result.failure) {
                result.message?.let { showToast(it) }
            }
        }
    }

    private fun openUser(userId: String?) {
        // A null or empty id does not navigate.
        if (userId.isNullOrEmpty()) return
        findNavController().navigate(R.id.action_to_user_info, bundleOf("user_id" to userId))
    }
}
