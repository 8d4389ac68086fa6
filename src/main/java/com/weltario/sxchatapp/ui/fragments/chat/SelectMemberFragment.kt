/*
 * Lets a group-chat user pick room members and then make one an admin, mute one, or remove one,
 * depending on the page type passed in the arguments. toSelectPage packs the room id, room, page
 * type and single-select flag into a Bundle, which operateParams reads back. loadData fetches the
 * room, and updateUI sorts its members into oldSortList, which is the full list shown in the
 * adapter and the source for the search filter. Clicks on items update the confirm button's count,
 * and the confirm click sends the first selected member to addManager, deleteMember or the
 * mute-duration menu.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.BaseSortData
import com.weltario.sxchatapp.broadcast.MucgroupUpdateUtil
import com.weltario.sxchatapp.databinding.FragmentMemberSelectBinding
import com.weltario.sxchatapp.db.dao.RoomMemberDao
import com.weltario.sxchatapp.dialog.NormalDialog
import com.weltario.sxchatapp.helper.SortHelper
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.ChatViewModel

import kotlinx.coroutines.launch

class SelectMemberFragment : BaseFragment<FragmentMemberSelectBinding>() {
    var mPageType: Int = 1//1:管理员选择;2:禁言列表选择;3:踢人选择

    /**
     * Selection mode handed to MembersAdapter; only values read from the arguments take effect,
     * through the adapter rebuilt in operateParams.
     */
    var isSingle: Boolean = true

    private var mMucRoom: MucRoom? = null

    var mRoomId = ""

    private val mViewModel: ChatViewModel by activityViewModels()
    /**
     * Full sorted member list without the current user; search results are filtered from it, and
     * an empty query restores it.
     */
    private val oldSortList: MutableList<BaseSortData<MucRoomMember>> = ArrayList()
    /**
     * Built with the default isSingle; operateParams replaces it once the real flag is known, and
     * initView attaches whichever instance is held at that point.
     */
    var mAdapter = MembersAdapter(arrayListOf(), isSingle)

    override fun getViewBinding(): FragmentMemberSelectBinding {
        return FragmentMemberSelectBinding.inflate(layoutInflater)
    }

    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            mRoomId = it.getString(KEY_ROOM_ID, "")
            mPageType = it.getInt(KEY_PAGE_TYPE, 1)//1:管理员选择;2:禁言选择;3:踢人选择
            isSingle = it.getBoolean(KEY_SELECT_SINGLE, true)
            // Rebuilt so the adapter gets the isSingle value from the arguments rather than the
            // default true.
            mAdapter = MembersAdapter(arrayListOf(), isSingle)

            // The room from the arguments is only an initial value; loadData overwrites mMucRoom
            // with the server's copy.
            val data = it.getSerializable(KEY_ROOM_DATA)
            if (data != null) {
                mMucRoom = data as MucRoom
            }
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)

        mBinding.ryContact.layoutManager = LinearLayoutManager(requireContext())
        mBinding.ryContact.adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    private fun loadData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only a successful result with non-null data fills the list; otherwise the list stays
            // empty.
            val dataResource = mViewModel.getRoomInfo(mRoomId)
            if (dataResource.success) {
                dataResource.data?.let { mucRoom ->
                    mMucRoom = mucRoom
                    // Cleared first because updateUI appends with addAll, so a second load would
                    // otherwise duplicate every member.
                    oldSortList.clear()
                    updateUI(mucRoom)
                }
            }
        }
    }

    private fun updateUI(mucRoom: MucRoom) {
        val sortList = mucRoom.members
        sortList?.let {
            // SortHelper receives this empty map, and the sidebar gets it afterwards to show which
            // index letters have members.
            val existTypeMap: HashMap<String?, Int> = HashMap()
            val list = SortHelper.toSortedModelList(it, existTypeMap) { member ->
                member.nickName
            }

            oldSortList.addAll(list)
            //移除自己
            if (mPageType == 3 || mPageType == 2 || mPageType == 1) {
                // Removes the current user's own entry, matched by the stored user id, so they
                // cannot choose themselves as admin, mute target or removal target.
                oldSortList.removeIf {
                    it.data?.userId == UserSp.getInstance(requireContext())
                        .getUserId("")
                }
            }
            mAdapter.submitList(oldSortList)
            mBinding.sidebar.setExistMap(existTypeMap)
        }
    }

    override fun initListener() {
        super.initListener()

        mBinding.tvCancel.setTriggerDelay(600)
        mBinding.tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!v.clickEnable()) return

                findNavController().popBackStack()
            }
        })
        mAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val baseSortData = adapter.getItem(position)?.data ?: return@setOnDebouncedItemClick
            // Toggles the clicked member, then relabels confirm with the count; with two selected
            // the text becomes the confirm string followed by "(2)", and with none it is the bare
            // string.
            mAdapter.setSelectItem(position, !baseSortData.isCheck)

            val selectItem = mAdapter.getSelectItem()
            val size = selectItem.size
            val stringValue = toStringValue(R.string.confirm)
            mBinding.tvConfirm.text = if (size == 0) {
                stringValue
            } else {
                "${stringValue}(${size})"
            }
        }

        mBinding.sidebar.setOnTouchingLetterChangedListener { s ->
            val chars = s!!.toCharArray()
            // The first character of the touched letter is passed as its char code; -1 means no
            // member falls under that letter, so the list does not scroll.
            val position = mAdapter.getPositionForSection(chars[0].code)
            if (position != -1) {
                mAdapter.recyclerView.scrollToPosition(position)
            }
        }

        mBinding.tvConfirm.setTriggerDelay(600)
        mBinding.tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!v.clickEnable()) return

                val textView: TextView = v as TextView
                // Nothing proceeds without a selection; each branch below uses only the first
                // selected member.
                if (mAdapter.getSelectItem().isEmpty()) {
                    showToast(toStringValue(R.string.tip_select_at_lease_one_contacts))
                    return
                }

                // Page type 1 acts only in single-select mode; with multi-select it falls through
                // to the later checks and none of them match.
                if (mPageType == 1 && isSingle) {
                    addManager(mAdapter.getSelectItem()[0])
                    return
                }
                if (mPageType == 3) {
                    val select = mAdapter.getSelectItem()[0]

                    NormalDialog.build(requireContext()).showAndBindData(
                        toStringValue(R.string.tip),
                        toStringValue(R.string.confirm_delete) + select.nickName,
                        {
                            // deleteMember runs asynchronously. The broadcast and popBackStack
                            // happen there, once the server confirms the deletion.
                            deleteMember(select.userId)

                            // Puts back the plain confirm label half a second after the dialog's
                            // positive action, dropping the "(n)" count.
                            mBinding.tvConfirm.postDelayed({
                                mBinding.tvConfirm.text = toStringValue(R.string.confirm)
                            }, 500)
                        },
                        {}
                    )
                    return
                }

                // Page type 2 does not call the server here; the mute request is sent after a
                // duration is chosen in the bottom menu.
                if (mPageType == 2) {
                    val select = mAdapter.getSelectItem()[0]
                    showNoTalkTime(select)
                }
            }
        })
        mBinding.shSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    mAdapter.submitList(oldSortList)
                } else {
                    // A case-sensitive substring match on nickName; an entry whose data is null
                    // throws because of the non-null assertion.
                    val filterList = oldSortList.filter {
                        val nickName = it.data!!.nickName
                        if (nickName.contains(s.toString())) {
                            return@filter true
                        }
                        return@filter false

                    }
                    mAdapter.submitList(filterList)
                }
            }
        })
    }

    /**
     * Maps each menu position to a talkTime for banned: position 0 sends -1, position 7 sends 0,
     * and the rest send an end time in seconds.
     */
    fun showNoTalkTime(select: MucRoomMember) {
        XPopup.Builder(requireContext())
            .asBottomList(
                null, arrayOf(
                    "永久禁言",
                    "禁言15天",
                    "禁言1周",
                    "禁言3天",
                    "禁言1天",
                    "禁言1小时",
                    "禁言10分钟",
                    "不禁言",
                )
            ) { position, text ->
                when (position) {
                    0 -> {
                        banned(select.userId, -1)
                    }

                    1 -> {
                        // Current time divided by 1000 plus 15 days of seconds (1,296,000); e.g. a
                        // quotient of 1,000,000 gives 2,296,000.
                        val l = TimeUtils.sk_time_current_time() / 1000 + 60 * 60 * 24 * 15
                        banned(select.userId, l)
                    }

                    2 -> {
                        val l = TimeUtils.sk_time_current_time() / 1000 + 60 * 60 * 24 * 7
                        banned(select.userId, l)
                    }

                    3 -> {
                        val l = TimeUtils.sk_time_current_time() / 1000 + 60 * 60 * 24 * 3
                        banned(select.userId, l)
                    }

                    4 -> {
                        val l = TimeUtils.sk_time_current_time() / 1000 + 60 * 60 * 24
                        banned(select.userId, l)
                    }

                    5 -> {
                        val l = TimeUtils.sk_time_current_time() / 1000 + 60 * 60
                        banned(select.userId, l)
                    }

                    6 -> {
                        // Ten minutes adds 600 seconds, the shortest fixed duration offered.
                        val l = TimeUtils.sk_time_current_time() / 1000 + 60 * 10
                        banned(select.userId, l)
                    }

                    7 -> {
                        banned(select.userId, 0)
                    }
                }
            }.show()
    }

    private fun banned(userId: String?, time: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A null userId is sent as an empty string; the talkTime value goes through unchanged.
            val result = mViewModel.updateRoomSettingMember(mRoomId, userId ?: "", "talkTime", time)
            if (result.success || result.failure) {
                // Only success posts true on the "bannedListRefresh" bus channel and leaves the
                // page; a failure shows nothing and stays here.
                if (result.success) {
                    LiveDataBus.getInstance().with("bannedListRefresh").postValue(true)
                    findNavController().popBackStack()
                }
            }
        }
    }

    fun deleteMember(userId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = mViewModel.deleteRoomMember(mRoomId, userId)
            if (result.success || result.failure) {
                if (result.success) {
                    // After the server confirms, the member is also removed from the local
                    // RoomMemberDao store before the update broadcast.
                    RoomMemberDao.getInstance().deleteRoomMember(mRoomId, userId)
                    MucgroupUpdateUtil.broadcastUpdateUi(requireContext())
                    findNavController().popBackStack()
                } else {
                    // On failure the page stays open and shows the server's message when one is
                    // present.
                    result.message?.let { showToast(it) }
                }
            }
        }
    }

    fun addManager(member: MucRoomMember) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = mViewModel.addRoomManager(mRoomId, member.userId)
            if (result.success || result.failure) {
                if (result.success) {
                    // On success it only leaves the page; unlike deleteMember and banned, no
                    // broadcast or bus event is sent.
                    findNavController().popBackStack()
                } else {
                    result.message?.let { showToast(it) }
                }
            }
        }
    }

    companion object {
        private const val KEY_ROOM_ID = "room_id"
        private const val KEY_ROOM_DATA = "room"
        private const val KEY_PAGE_TYPE = "page_type"
        private const val KEY_SELECT_SINGLE = "single"

        /**
         * Bundle keys here must match the ones operateParams reads; isSingle defaults to true,
         * giving single selection.
         */
        fun toSelectPage(
            controller: NavController,
            roomId: String,
            room: MucRoom,
            pageType: Int,
            isSingle: Boolean = true
        ) {
            controller.navigate(R.id.action_to_select_member, Bundle().apply {
                putString(KEY_ROOM_ID, roomId)
                putSerializable(KEY_ROOM_DATA, room)
                putInt(KEY_PAGE_TYPE, pageType)
                putBoolean(KEY_SELECT_SINGLE, isSingle)
            })
        }
    }
}
