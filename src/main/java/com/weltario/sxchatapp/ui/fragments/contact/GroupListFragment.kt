/*
 * Shows the user's group chat rooms that match one membership role, as a letter-indexed list.
 * getInstance stores the chosen GroupType in the arguments, and operateParams reads it back into
 * mType. initData loads all rooms off the main thread, keeps those whose roomRole equals mType,
 * and submits them sorted. The sidebar and the list share the adapter: touching a letter scrolls
 * to its section, and tapping an item makes that room the current chat and opens the chat screen.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.BaseSortData
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentGroupListBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.helper.SortHelper
import com.weltario.sxchatapp.viewmodel.IMViewModel

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupListFragment: BaseFragment<FragmentGroupListBinding>() {

    private val imViewModel by activityViewModels<IMViewModel>()
    private val mUserId by lazy(LazyThreadSafetyMode.NONE){ UserCache.getUserId(requireContext()) }
    private val mAdapter: GroupListAdapter by lazy {
        GroupListAdapter(mutableListOf())
    }
    /**
     * Stays CREATE until operateParams reads the argument; getRoomListByType filters on this
     * value.
     */
    private var mType: Int = GroupType.CREATE.type

    companion object {
        fun getInstance(type: GroupType): Fragment {
            val fragment = GroupListFragment()
            val args = Bundle().apply {
                putInt("type", type.type)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getViewBinding(): FragmentGroupListBinding {
        return FragmentGroupListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        mBinding.ryGroup.layoutManager=LinearLayoutManager(requireContext())
        mBinding.ryGroup.adapter=mAdapter
    }

    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            // Falls back to CREATE (1) when the key is missing.
            mType = it.getInt("type", GroupType.CREATE.type)
        }
    }

    override fun initData() {
        super.initData()
        // The database read runs on IO, and filtering and adapter updates switch back to Main. The
        // view lifecycle scope cancels the work if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val roomList: List<Friend> = FriendDao.getInstance().getAllRooms(mUserId)
            withContext(Dispatchers.Main) {
                val list = getRoomListByType(roomList)
                updateUI(list)
            }
        }
    }

    /**
     * Sorts the rooms by showName through SortHelper, then passes the same existMap to the sidebar
     * once SortHelper has used it.
     */
    fun updateUI(friendList: List<Friend>) {
        val existMap = hashMapOf<String, Boolean>()
        val data = SortHelper.toSortedModelList(
            friendList,
            existMap
        ) { item ->
            item.showName
        }
        mAdapter.submitList(data)
        mBinding.sidebar.setExistMap(existMap)
    }

    /**
     * Returns a new list of the rooms whose roomRole equals mType. For example, with mType 2
     * (MANAGER) only rooms with roomRole 2 are kept. An empty input gives an empty list.
     */
    fun getRoomListByType(friendList: List<Friend>): List<Friend> {
        val list = ArrayList<Friend>()
        list.clear()
        if (friendList.isNotEmpty()) {
            list.addAll(friendList.filter { it.roomRole ==mType })
        }
        return list
    }


    override fun initListener() {
        super.initListener()
        mAdapter?.setOnDebouncedItemClick(block = object : BaseQuickAdapter.OnItemClickListener<BaseSortData<Friend>>{
            override fun onClick(
                adapter: BaseQuickAdapter<BaseSortData<Friend>, *>,
                view: View,
                position: Int
            ) {
                // Leaves the previous chat before the current chat id and friend are replaced.
                imViewModel.leaveChatPage()
                var item = adapter.getItem(position)
                // An item with no data sets the current chat id to an empty string.
                imViewModel.mCurrentChatId = item?.data?.userId ?: ""
                item?.let { listItem ->
                    listItem.data?.let { friend ->
                        imViewModel.chatFriend = friend
                        MessageHelper.clearUnReadNumByFriend(
                            UserCache.getUserId(requireContext()),
                            friend
                        )
                    }
                    // The friend is passed as a Serializable under "friend". Navigation still
                    // happens when data is null.
                    findNavController().navigate(R.id.action_to_chat, Bundle().apply {
                        putSerializable("friend", listItem.data)
                    })
                }
            }
        })

        // Only the first character of the touched letter is used as the section code; for example,
        // "B" gives 66. A result of -1 means no entry under that letter, and the list does not
        // move.
        mBinding.sidebar.setOnTouchingLetterChangedListener { s ->
            val position = mAdapter.getPositionForSection(s.toCharArray()[0].code)
            if (position != -1) {
                mAdapter.recyclerView.scrollToPosition(position)
            }
        }
    }

    /**
     * These integers are what roomRole is compared with and what getInstance stores in the
     * arguments.
     */
    enum class GroupType(val type: Int){
        CREATE(1),
        MANAGER(2),
        JOIN(3);
    }
}
