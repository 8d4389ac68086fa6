/*
 * Shows the members banned in a group room and lets the user lift a ban or open a screen to add
 * more. The room comes in as a serialized argument that operateParams reads into mRoom; loading
 * and the add button both do nothing while it is null. loadData fetches the banned list through
 * the shared ChatViewModel and fills the adapter and count label. Lifting a ban posts to the
 * "bannedListRefresh" bus key, and the observer on that same key calls loadData, so the list
 * reloads after each successful change.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentBanedListBinding
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.ui.fragments.ManagerAdapter
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.utils.toStringValueFormat
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import kotlinx.coroutines.launch

class BanedListFragment : BaseFragment<FragmentBanedListBinding>() {
    /**
     * Scoped to the activity, so this fragment shares one ChatViewModel instance with other
     * fragments in the same activity.
     */
    private val chatViewModel: ChatViewModel by activityViewModels()
    private lateinit var mAdapter: ManagerAdapter
    /**
     * Stays null when no room argument was passed.
     */
    var mRoom: MucRoom? = null

    // Notified after a member's ban is lifted, so the list reloads
    val refreshObserver: LiveDataWrapper<Boolean> by lazy {
        LiveDataBus.getInstance().with<Boolean>("bannedListRefresh")
    }

    companion object {
        private const val ROOM_KEY: String = "room"
        /**
         * Stores the room as a Serializable under ROOM_KEY, which operateParams reads back when
         * the fragment starts.
         */
        fun toManagerListPage(controller: NavController, room: MucRoom) {
            controller.navigate(R.id.action_groupManagerFragment_to_bannedListFragment, Bundle().apply {
                this.putSerializable(ROOM_KEY, room)
            })
        }
    }

    override fun getViewBinding(): FragmentBanedListBinding {
        return FragmentBanedListBinding.inflate(layoutInflater)
    }

    override fun operateParams() {
        super.operateParams()
        arguments?.run {
            // The cast throws ClassCastException if a value of another type was stored under this
            // key.
            getSerializable(ROOM_KEY)?.let { mRoom = it as MucRoom }
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        mBinding.toolbar.toolbar.setToolBarStyle(
            R.string.str_baned_list.toStringValue(),
            true,
            R.string.str_add.toStringValue(),
            true,
            R.color.transparent
        )

        // Starts empty; loadData replaces the contents through submitList.
        mAdapter = ManagerAdapter(mutableListOf(), true)

        mBinding.ryData.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun initListener() {
        super.initListener()
        mBinding.toolbar.tvRight.run {
            setTriggerDelay(600)
            setOnClickListener {
                if (it.clickEnable()) {
                    mRoom?.apply {
                        // Opens member selection with the room id, the room object and the mode
                        // value 2.
                        SelectMemberFragment.toSelectPage(
                            findNavController(),
                            this.id,
                            this,
                            2
                        )
                    }
                }
            }
        }

        mAdapter.addOnDebouncedChildClick(R.id.btn_action) { adapter, view, position ->
            if (view.id == R.id.btn_action) {
                adapter.getItem(position)?.apply {
                    // A ban is lifted by setting the member's talkTime to 0.
                    banned(this.userId, 0)
                }
            }
        }

        // Tied to the view lifecycle, so reloads stop once the view is destroyed; a post to this
        // key from any screen triggers a reload.
        refreshObserver.observe(viewLifecycleOwner) {
            loadData()
        }
    }

    private fun loadData() {
        mRoom?.apply {
            viewLifecycleOwner.lifecycleScope.launch {
                val r = chatViewModel.getRoomBanedList(this@apply.id)
                // On failure or null data, the current list and count are left unchanged.
                if (r.success) {
                    r.data?.apply {
                        mAdapter.submitList(this)
                        mBinding.tvManagerNum.text = R.string.str_format_be_baned_num.toStringValueFormat(this.size)
                    }
                }
            }
        }
    }

    private fun banned(userId: String?, time: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A null room id or user id is sent as an empty string rather than stopping the
            // request.
            val r = chatViewModel.updateRoomSettingMember(mRoom?.id ?: "", userId ?: "", "talkTime", time)
            when {
                r.success -> {
                    // Only a successful update posts the refresh; failures are silently ignored.
                    LiveDataBus.getInstance().with("bannedListRefresh").postValue(true)
                }
            }
        }
    }

}
