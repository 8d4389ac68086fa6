/*
 * Lets the user search the text messages exchanged with one friend and jump from a match to the
 * chat screen. Navigation arguments read in operateParams set the friend id and the Friend record,
 * which the title in initView and the bundle for a result click then use. Each edit of the search
 * box shows or hides the result area. For non-empty text it launches a query whose rows replace
 * the adapter's list. The image and video buttons open a separate media search for the same
 * friend.
 */
package com.weltario.sxchatapp.ui.fragments.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentSearchChatHistoryBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay

import kotlinx.coroutines.launch

class SearchChatHistoryFragment : BaseFragment<FragmentSearchChatHistoryBinding>() {
    override fun getViewBinding(): FragmentSearchChatHistoryBinding {
        return FragmentSearchChatHistoryBinding.inflate(layoutInflater)
    }

    /**
     * This is lazy because requireContext only works once the fragment is attached, so the first
     * read must come after that.
     */
    val mLoginUserid by lazy {
        UserSp.getInstance(requireContext()).getUserId("")
    }
    var isSearchSingle = false
    var mFriend: Friend? = null
    var mFriendId: String = ""

    val mSearchChatMessageList by lazy { mutableListOf<ChatMessage>() }
    val mSearchAdapter by lazy { SearchChatHistoryAdapter(mSearchChatMessageList) }

    override fun operateParams() {
        super.operateParams()
        arguments?.let { args ->
            isSearchSingle = args.getBoolean("isSearchSingle", false)
            mFriendId = args.getString("friendId") ?: ""
            // getFriend may find no record, so mFriend is nullable, and the chat bundle built on
            // item click may then carry null for "friend".
            mFriend = FriendDao.getInstance().getFriend(mLoginUserid, mFriendId)
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        mBinding.tvTitle.text =
            if (isSearchSingle) "查找与${mFriend?.nickName}的聊天记录" else "查找${mFriend?.nickName}的聊天记录"
        mBinding.chatHistoryLv.layoutManager = LinearLayoutManager(requireContext())
        mBinding.chatHistoryLv.adapter = mSearchAdapter
    }

    override fun initListener() {
        super.initListener()
        val tvCancel: View = mBinding.tvCancel
        tvCancel.setTriggerDelay(600)
        tvCancel.setOnClickListener {
            if (tvCancel.clickEnable()) {
                findNavController().popBackStack()
            }
        }

        // Passes the tapped message's packetId along with the friend and an isSearch flag. The !!
        // throws if that row's item is null.
        mSearchAdapter.setOnItemClickListener { adapter, view, position ->
            findNavController().navigate(R.id.action_to_chat, Bundle().apply {
                putSerializable("friend", mFriend)
                putBoolean("isSearch", true)
                putString("searchPacId",adapter.items[position]!!.packetId)
            })
        }

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only a fully empty box hides the results, and the text is trimmed after that check.
            // Input "  hi " searches "hi", while spaces alone keep the list visible and search an
            // empty keyword.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    mBinding.chatHistoryLv.visibility = View.GONE
                    mBinding.sFl.visibility = View.GONE
                } else {
                    mBinding.chatHistoryLv.visibility = View.VISIBLE
                    mBinding.sFl.visibility = View.VISIBLE
                    searchContent(s.toString().trim())
                }
            }
        })

        mBinding.sImageTv.setOnClickListener {
            // Both media buttons pass only mFriendId and a type constant, not the typed keyword.
            ImageVideoSearchFragment.toImageVideoSearchFragment(
                this@SearchChatHistoryFragment.findNavController(),
                ImageVideoSearchFragment.TYPE_IMAGE,
                mFriendId
            )
        }

        mBinding.sVideoTv.setOnClickListener {
            ImageVideoSearchFragment.toImageVideoSearchFragment(
                this@SearchChatHistoryFragment.findNavController(),
                ImageVideoSearchFragment.TYPE_VIDEO,
                mFriendId
            )
        }
    }

    private fun searchContent(keyWord: String) {
        // The coroutine is bound to the view's lifecycle, so it is cancelled together with the
        // view instead of outliving mBinding.
        viewLifecycleOwner.lifecycleScope.launch {
            val data = ChatMessageDao.getInstance()
                .queryChatMessageByContent(mLoginUserid, mFriendId, keyWord)
            // With no matches only the empty view is shown; the previous results are cleared.
            if (data.isNullOrEmpty()) {
                mBinding.empty.visibility = View.VISIBLE
                mSearchAdapter.submitList(emptyList())
            } else {
                mBinding.empty.visibility = View.GONE
                mSearchAdapter.submitList(data)
            }
        }
    }

    companion object {
        fun toSearchChatHistoryFragment(
            navController: NavController,
            isSearchSingle: Boolean,
            friendId: String
        ) {
            // The keys written here must match those operateParams reads back. If one side is
            // renamed, isSearchSingle stays false and friendId stays empty.
            navController.navigate(
                R.id.action_to_search_chat_history_fragment,
                Bundle().apply {
                    putBoolean("isSearchSingle", isSearchSingle)
                    putString("friendId", friendId)
                })
        }
    }
}
