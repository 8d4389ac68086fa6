/*
 * Shows a group room's owner and its managers, and lets the user remove a manager or open member
 * selection to add one. The room and role arrive as navigation arguments read in operateParams.
 * initView must create the adapter before initListener attaches its click handler. initData calls
 * loadData, which fetches the room from ChatViewModel, stores it back into mRoom and refills the
 * header and list. A successful removal runs loadData again, so the screen always shows what the
 * server returned.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentSetManagerBinding
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.ui.fragments.ManagerAdapter
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.utils.toStringValueFormat
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import java.io.File
import kotlinx.coroutines.launch

class ManagerListFragment : BaseFragment<FragmentSetManagerBinding>() {
    private lateinit var mAdapter: ManagerAdapter
    var mRoom: MucRoom? = null
    private var mRole = 0

    private val chatViewModel: ChatViewModel by activityViewModels()

    companion object {
        private const val ROOM_KEY = "room"

        // Stores the room under ROOM_KEY and the role under "role"; operateParams reads the same
        // keys, so both sides must change together.
        fun toManagerListPage(controller: NavController, room: MucRoom, role: Int) {
            controller.navigate(
                R.id.action_groupManagerFragment_to_managerListFragment, Bundle().apply {
                    putSerializable(ROOM_KEY, room)
                    putInt("role", role)
                })
        }
    }

    override fun getViewBinding(): FragmentSetManagerBinding {
        return FragmentSetManagerBinding.inflate(layoutInflater)
    }

    override fun operateParams() {
        super.operateParams()
        arguments?.run {
            // With no room argument, mRoom stays null, and loading, adding and removing are all
            // skipped by their mRoom checks.
            getSerializable(ROOM_KEY)?.apply {
                mRoom = this as MucRoom
            }
            // Falls back to 0 when no role was passed.
            mRole = getInt("role", 0)
        }
    }

    override fun initView() {
        super.initView()
        val toolbar = mBinding.toolbar
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(
            toolbar.toolbar,
            toStringValue(R.string.str_set_manager),
            true,
            toStringValue(R.string.str_add),
            true,
            R.color.transparent
        )

        // Starts empty; loadData later replaces the contents with submitList.
        mAdapter = ManagerAdapter(mutableListOf())
        mBinding.ryData.layoutManager = LinearLayoutManager(requireContext())
        mBinding.ryData.adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun initListener() {
        super.initListener()
        val tvRight = mBinding.toolbar.tvRight
        // The 600 ms delay and the clickEnable check together drop repeated taps, so the selection
        // page is not pushed twice.
        tvRight.setTriggerDelay(600L)
        tvRight.setOnClickListener {
            if (tvRight.clickEnable()) {
                mRoom?.run {
                    // Passes the room id, the room itself and 1 to the selection page.
                    SelectMemberFragment.toSelectPage(findNavController(), id, this, 1)
                }
            }
        }

        mAdapter.addOnDebouncedChildClick(R.id.btn_action) { adapter, view, position ->
            if (view.id == R.id.btn_action) {
                adapter.getItem(position)?.run {
                    removeManager(this)
                }
            }
        }
    }


    private fun removeManager(member: MucRoomMember) {
        mRoom?.apply {
            viewLifecycleOwner.lifecycleScope.launch {
                val res = chatViewModel.addRoomManager(id, member.userId, 3)
                // Results with neither flag set are ignored silently; a failure shows its message
                // only when one is present.
                if (res.success || res.failure) {
                    if (res.success) {
                        // Reloads from the server instead of editing the list in place, so the
                        // list and the count match the server.
                        loadData()
                    } else {
                        res.message?.run {
                            showToast(this)
                        }
                    }
                }
            }
        }
    }

    private fun loadData() {
        mRoom?.run {
            // Runs in the view's lifecycle scope, so the job is cancelled when the view is
            // destroyed and mBinding is not touched afterwards.
            viewLifecycleOwner.lifecycleScope.launch {
                val res = chatViewModel.getRoomInfo(id)
                if (res.success) {
                    res.data?.run {
                        // Later add and remove calls then use the refreshed room rather than the
                        // navigation argument.
                        this@ManagerListFragment.mRoom = this
                        // With null or empty members, the header, list and count keep whatever
                        // they showed before.
                        if (!members.isNullOrEmpty()) {
                            // Only the first member with role 1 fills the header; if there is
                            // none, the header is left unchanged.
                            members?.find {
                                it.role == 1
                            }?.run {
                                // Thumbnail path: <avatarThumbHead>/<userId % 10000>/<userId>.jpg
                                val avatarHead = SPUtils.getInstance().getString("avatarThumbHead")
                                // For userId "123456", the folder is 123456 % 10000 = 3456, giving
                                // <head>/3456/123456.jpg.
                                val avatarPath = avatarHead + File.separator +
                                        (userId ?: "0").toInt() % 10000 + File.separator +
                                        (userId ?: "") + ".jpg"
                                LogUtils.d("avatar==>$avatarPath")
                                ImageUtils.loadAvatar(
                                    this@ManagerListFragment.requireContext(),
                                    userId ?: "", avatarPath, mBinding.ivHostAvatar
                                )
                                mBinding.tvHostName.text = this.nickName
                            }

                            val managerList = mutableListOf<MucRoomMember>()
                            // The non-null assertion relies on the isNullOrEmpty check above; the
                            // members with role 2 become the list.
                            val list = members!!.filter {
                                it.role == 2
                            }
                            if (list.isNotEmpty()) {
                                list.forEach {
                                    managerList.add(it)
                                }
                            }
                            mAdapter.submitList(managerList)
                            // The count comes from the number of role 2 members, for example 2
                            // when two managers were found.
                            mBinding.tvManagerNum.text =
                                toStringValueFormat(R.string.str_format_manager_num, managerList.size)
                        }
                    }
                }
            }
        }
    }
}
