/*
 * Searches the signed-in user's friends, group rooms and recent chat messages as the user types,
 * and opens a chat from any result. Each edit of etSearch calls searchContent. It filters friends
 * and rooms by nickname or remark, and for each recent conversation looks for messages containing
 * the text. Each result set fills one of three adapters and shows or hides that section. Clicking
 * an item in any list sets the chat target on the activity-scoped IMViewModel and navigates to the
 * chat destination with the friend as the "friend" argument.
 */
package com.weltario.sxchatapp.ui.fragments.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentSearchAllBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.viewmodel.IMViewModel
import kotlinx.coroutines.launch

class SearchAllFragment: BaseFragment<FragmentSearchAllBinding>() {

    /**
     * Lazy without locking; it is read from listeners and from lifecycleScope, which runs on the
     * main thread.
     */
    private val mUserId: String by lazy(LazyThreadSafetyMode.NONE) { UserCache.getUserId(requireContext()) }
    /**
     * The friend and group lists share the SearchPeopleAdapter type but are separate instances, so
     * each section keeps its own list.
     */
    private var mFriendAdapter = SearchPeopleAdapter(mutableListOf())
    private var mGroupAdapter = SearchPeopleAdapter(mutableListOf())
    private var mHistoryAdapter = SearchHistoryAdapter(mutableListOf())
    private val imViewModel: IMViewModel by activityViewModels()

    override fun getViewBinding(): FragmentSearchAllBinding = FragmentSearchAllBinding.inflate(layoutInflater)

    override fun initView() {
        setStatusBarFull(mBinding.viewStatus)
        // The results area stays hidden until the first non-empty text arrives.
        mBinding.scrollView.isGone = true
        mBinding.ryContact.layoutManager = LinearLayoutManager(requireContext())
        mBinding.ryContact.adapter = mFriendAdapter
        mBinding.ryGroup.layoutManager = LinearLayoutManager(requireContext())
        mBinding.ryGroup.adapter = mGroupAdapter
        mBinding.ryHistory.layoutManager = LinearLayoutManager(requireContext())
        mBinding.ryHistory.adapter = mHistoryAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvCancel.safeClick {
            findNavController().popBackStack()
        }

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Emptiness is checked before trimming, so spaces alone still run a search with an
                // empty string, which every contains call matches.
                if (s.isEmpty()) {
                    mBinding.scrollView.isGone = true
                }else {
                    mBinding.scrollView.isVisible = true
                    val str = s.toString().trim()
                    searchContent(str)
                }
            }
        })
        // The friend and group click handlers are identical apart from the log tag.
        mFriendAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            item?.let { friend ->
                imViewModel.leaveChatPage()
                // A null userId becomes an empty chat id, but the friend object is still stored
                // and passed on.
                imViewModel.setMCurrentChatId(friend.userId ?: "")
                imViewModel.setChatFriend(friend)
                findNavController().navigate(R.id.action_to_chat, Bundle().apply {
                    LogUtils.d("searchid==>"+friend.userId)
                    putSerializable("friend", friend)
                })
            }
        }
        mGroupAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            item?.let { friend ->
                imViewModel.leaveChatPage()
                imViewModel.setMCurrentChatId(friend.userId ?: "")
                imViewModel.setChatFriend(friend)
                findNavController().navigate(R.id.action_to_chat, Bundle().apply {
                    LogUtils.d("searchid2==>"+friend.userId)
                    putSerializable("friend", friend)
                })
            }
        }
        // History items are looked up again through FriendDao by user id, and that fresh record,
        // not the clicked item, goes into the bundle.
        mHistoryAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            item?.let { friend ->
                imViewModel.leaveChatPage()
                imViewModel.setMCurrentChatId(friend.userId ?: "")
                imViewModel.setChatFriend(friend)
                val friends = FriendDao.getInstance().getFriend(mUserId, friend.userId)
                findNavController().navigate(R.id.action_to_chat, Bundle().apply {
                    LogUtils.d("searchid3==>"+friends.userId+"==="+friends.status)
                    putSerializable("friend", friends)
                })
            }
        }
    }

    private fun searchContent(str: String) {
        // Friend and room filtering runs in this coroutine, tied to the view lifecycle, while the
        // message search below runs directly in the caller.
        viewLifecycleOwner.lifecycleScope.launch {
            val allFriends = FriendDao.getInstance().getAllFriends(mUserId)
            allFriends?.let {
                val list = it.filter {
                    // Because && binds tighter than ||, this reads nickName contains str, or
                    // (remarkName is non-null and contains str). Matching is case-sensitive: "an"
                    // does not match "Anna", but "nn" does.
                    return@filter it.nickName.contains(str) || it.remarkName != null && it.remarkName.contains(str)
                }
                // When no friend matches, only the section is hidden; the adapter keeps its
                // previous list.
                if (list.isEmpty()) {
                    mBinding.llFriend.isGone = true
                } else {
                    mBinding.llFriend.isVisible = true
                    mFriendAdapter.submitList(list)
                }
            }
            // Rooms go through the same filter as friends, and the results go to the group
            // section.
            val allRooms = FriendDao.getInstance().getAllRooms(mUserId)
            allRooms?.let {
                val list = it.filter {
                    return@filter it.nickName.contains(str) || it.remarkName != null && it.remarkName.contains(str)
                }
                if (list.isEmpty()) {
                    mBinding.llGroup.isGone = true
                } else {
                    mBinding.llGroup.isVisible = true
                    mGroupAdapter.submitList(list)
                }
            }
        }
        // The second argument is false here; only conversations returned by this call are searched
        // for message content.
        val nearlyFriendMsg = FriendDao.getInstance().getNearlyFriendMsg(mUserId, false)
        if (null != nearlyFriendMsg && nearlyFriendMsg.isNotEmpty()) {
            val list = arrayListOf<Friend>()
            nearlyFriendMsg.forEach { friend ->
                val queryChatMessageByContent =
                    ChatMessageDao.getInstance().queryChatMessageByContent(friend, str)
                if (null != queryChatMessageByContent && queryChatMessageByContent.isNotEmpty()) {
                    // Only the first result per conversation is kept, so each conversation appears
                    // at most once in the history list.
                    list.add(queryChatMessageByContent[0])
                }
            }
            // Visibility follows the combined list, so the history section shows as long as at
            // least one conversation has a matching message.
            mBinding.llHistory.isGone = list.isEmpty()
            mHistoryAdapter.submitList(list)
        }
    }
}
