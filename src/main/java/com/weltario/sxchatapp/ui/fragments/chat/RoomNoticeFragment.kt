/*
 * Shows a chat room's notices and lets members with role 1 or 2 post a new one. The room id comes
 * from the fragment arguments. Loading fetches the room info through the activity-scoped
 * ChatViewModel, fills the list and shows or hides the toolbar's right button by the member's
 * role. That button opens an input popup whose text is saved as the room's "notice" setting, after
 * which the room info is fetched again.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.NoticeAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentRoomNoticeBinding
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import kotlinx.coroutines.launch

/**
 * 房间公告
 *
 */
class RoomNoticeFragment : BaseFragment<FragmentRoomNoticeBinding>() {

    /**
     * activityViewModels shares this ViewModel with the hosting activity and its other fragments.
     */
    private val chatViewModel: ChatViewModel by activityViewModels()

    var roomId: String = ""
    override fun getViewBinding(): FragmentRoomNoticeBinding {
        return FragmentRoomNoticeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setTitle()
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    private fun loadData() {
        // Launching in the view lifecycle scope cancels the request when the view is destroyed, so
        // mBinding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            val response = chatViewModel.getRoomInfo(roomId)
            if (response.success){
                response.data?.let {
                    // A null or empty notice list leaves the RecyclerView as it was, so a list
                    // shown earlier stays on screen.
                    if (!it.notices.isNullOrEmpty()){
                        setList(it.notices!!)
                    }
                    // 角色 1、2 可发布公告
                    if (it.member.role == 1 || it.member.role == 2){
                        mBinding.toolbar.tvRight.visibility = View.VISIBLE
                    }else{
                        mBinding.toolbar.tvRight.visibility = View.GONE
                    }
                }
            } else if (response.failure) {
                showToast(response.message)
            }
        }
    }

    /**
     * Each call sets a new layout manager and adapter, replacing the whole list instead of
     * updating it.
     */
    fun setList(data: List<MucRoom.Notice>){
        mBinding.rc.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = NoticeAdapter(data)
        }
    }

    private fun setTitle() {
        setStatusBarFull(mBinding.viewStatus, false, false)
        setToolBarStyle(
            mBinding.toolbar.toolbar,
            getString(R.string.notice),
            true,
            getString(R.string.room_send),
            true,
            R.color.transparent
        )
    }

    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            roomId = it.getString("roomId","")
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.toolbar.tvRight.setOnClickListener {
            // The confirm callback hands over the typed text.
            XPopup.Builder(requireContext()).asInputConfirm(getString(R.string.room_send),""){
                send(it)
            }.show()
        }
    }
    private fun send(content:String?){
        viewLifecycleOwner.lifecycleScope.launch {
            //公告设置
            val response = chatViewModel.updateRoomSetting(roomId, "notice", content ?: "")
            if (response.success){
                // A successful response with null data does not trigger a reload.
                if (response.data != null) loadData()
            } else if (response.failure) {
                showToast(response.message)
            }
        }
    }
}
