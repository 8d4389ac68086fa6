/*
 * Shows the members of one chat room in a nickname-sorted list with a letter index bar. It lets
 * the user filter members by nickname and opens a member's profile when the room allows it.
 * operateParams reads roomId from the arguments, then initData loads the room through the
 * activity-scoped ChatViewModel. That sets the title and isAllowChat and passes the members to
 * updateUI. updateUI sorts the members, shows them and keeps a copy in oldSortList, which the
 * search watcher filters or restores.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.RoomMemberAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.BaseSortData
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentRoomMembersBinding
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.helper.SortHelper
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import kotlinx.coroutines.launch

class GroupMembersFragment : BaseFragment<FragmentRoomMembersBinding>() {
    private val chatViewModel: ChatViewModel by activityViewModels()
    /**
     * Letters given to the side index bar in initView, with "#" as the last entry after Z.
     */
    private val latterWords = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#")
    private val mAdapter: RoomMemberAdapter by lazy { RoomMemberAdapter(arrayListOf()) }
    /**
     * Filled from the "roomId" argument in operateParams and stays empty if that argument is
     * missing.
     */
    var roomId: String = ""

    /**
     * Resolved on first use, which is the mUser lookup in initView, so a context must be attached
     * by then.
     */
    private val mLoginUserId: String by lazy(LazyThreadSafetyMode.NONE) { UserCache.getUserId(requireContext()) }

    /**
     * Full sorted member list; every search result is built from this list, not from what the
     * adapter currently shows.
     */
    private val oldSortList: ArrayList<BaseSortData<MucRoomMember>> = arrayListOf()

    private var mUser: User? = null

    /**
     * Stays false until room info loads, so a tap before then shows the toast.
     */
    var isAllowChat:Boolean=false


    override fun getViewBinding(): FragmentRoomMembersBinding {
        return FragmentRoomMembersBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.toolbar, null
            , true, backRes = R.color.transparent)

        mUser=UserDao.getInstance().getUserByUserId(mLoginUserId)
        mBinding.ryContact.layoutManager = LinearLayoutManager(requireContext())
        // Turns off item animations, since the list is resubmitted on every search keystroke.
        mBinding.ryContact.itemAnimator = null
        mBinding.ryContact.adapter = mAdapter
        mBinding.latterBar.setWords(latterWords)
    }

    override fun initListener() {
        super.initListener()

        // The member's userId goes to the profile screen under "user_id" and is null if the item
        // has no data.
        mAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val mucRoomMember=adapter.getItem(position)
            if(isAllowChat){
                val bundle = bundleOf("user_id" to mucRoomMember?.data?.userId)
                findNavController().navigate(R.id.action_to_user_info,bundle)
            }else{
                showToast("当前群组不允许私聊")
            }
        }
        mBinding.shSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Clearing the query restores the full list.
                if (p0.toString().isEmpty()) {
                    mAdapter.submitList(oldSortList)
                    return
                }
                // Filter the full member list so that shortening the query widens the result again
                val list = oldSortList.filter {
                    // This is a case-sensitive substring match on the nickname.
                    it.data?.nickName!!.contains(p0.toString())
                }
                mAdapter.submitList(list)
            }
        })
    }

    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            roomId = it.getString("roomId", "")
        }
    }

    override fun initData() {
        super.initData()
        loadFromDB()
    }

    private fun loadFromDB() {
        viewLifecycleOwner.lifecycleScope.launch {
            // If this fails or returns no data, nothing changes: the list stays empty and
            // isAllowChat stays false.
            val result = chatViewModel.getRoomInfo(roomId,0,true)
            if(result.success){
                result.data?.let {
                    var role=it.member.role
                    val groupSetting=it.allowSendCard
                    // Ordinary members may only open private chats when the group allows sending cards
                    isAllowChat=true
                    // For example, role 3 with allowSendCard 0 gives false, role 3 with
                    // allowSendCard 1 gives true, and any other role gives true.
                    if(role==3&&groupSetting!=1){
                        isAllowChat=false
                    }
                    mBinding.toolbar.toolbar.title=it.name
                    // Clearing first matters because updateUI appends, so a reload would otherwise
                    // duplicate members.
                    oldSortList.clear()
                    updateUI(it.members)
                }
            }
        }
    }

    private fun updateUI(friendList: List<MucRoomMember>) {
        // Sorts by nickname with an empty starting map; the same sorted list is both shown and
        // stored.
        val sortedList = SortHelper.toSortedModelList(
            friendList,
            hashMapOf<String, Int>()
        ) { t -> t.nickName }
        mAdapter.submitList(sortedList)
        oldSortList.addAll(sortedList)
    }
}
