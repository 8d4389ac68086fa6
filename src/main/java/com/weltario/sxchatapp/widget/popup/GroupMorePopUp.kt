/*
 * Shows a group's settings sheet: a header with the group name and member count, switches for
 * notifications and pin-to-top, and rows for rename, clear history, report and quit. bindData
 * fills the view from a MucRoomMember. Every user action is forwarded to the GroupMoreListener set
 * by addListener. Action rows close the sheet afterwards, while the switches leave it open.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.LayoutInflater
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.DialogGroupMoreBinding
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.toStringValueFormat

class GroupMorePopUp(context: Context) : BaseAppPopUp<DialogGroupMoreBinding>(context) {

    private var listener: GroupMoreListener? = null

    override fun getViewBinding(): DialogGroupMoreBinding {
        return DialogGroupMoreBinding.inflate(LayoutInflater.from(context))
    }

    override fun initListener() {
        super.initListener()
        // The isPressed check lets only a real touch reach the listener, so setting the switch
        // state in updateUI does not come back as a change event.
        mBinding.sivNotification.setSwitchListener { p0, p1 ->
            if (!p0?.isPressed!!) {
                return@setSwitchListener
            }
            listener?.changeNotification(p1)
        }
        mBinding.sivAddToTop.setSwitchListener { p0, p1 ->
            if (!p0?.isPressed!!) {
                return@setSwitchListener
            }
            listener?.changeTop(p1)
        }
        mBinding.stGroupName.safeClick {
            listener?.groupName()
            dismiss()
        }
        mBinding.stClearHistory.safeClick {
            listener?.clearHistory()
            dismiss()
        }
        mBinding.stReport.safeClick {
            listener?.report()
            dismiss()
        }
        mBinding.btnQuite.safeClick {
            listener?.quitGroup()
            dismiss()
        }
        mBinding.ivCancel.safeClick { dismiss() }
    }

    private fun updateUI(room: MucRoomMember, roomSize: Int, roomName: String) {
        mBinding.tvGroupName.text = roomName
        // The member count is formatted into a string resource, so the wording around the number
        // comes from resources.
        val number = toStringValueFormat(R.string.str_format_group_people_num, roomSize)
        mBinding.tvGroupNum.text = number
        // Any positive openTopChatTime checks the pin switch, and any non-zero offlineNoPushMsg
        // checks the notification switch; a value of 0 leaves each switch off.
        val isCheckAdd = room.openTopChatTime > 0
        val isCheck = room.offlineNoPushMsg != 0
        mBinding.sivNotification.setButtonChecked(isCheck)
        mBinding.sivAddToTop.setButtonChecked(isCheckAdd)
    }


    fun bindData(room: MucRoomMember, roomSize: Int, roomName: String) {
        updateUI(room, roomSize, roomName)
    }

    /**
     * Only one listener is kept, and a later call replaces it. Without one, switches change
     * nothing outside the view and action rows only dismiss the sheet.
     */
    fun addListener(groupMoreListener: GroupMoreListener) {
        this.listener = groupMoreListener
    }

    interface GroupMoreListener {
        fun changeNotification(isCheck: Boolean) //群消息通知
        fun changeTop(isCheck: Boolean) //置顶
        fun report() //举报
        fun clearHistory() //清空聊天记录
        fun groupName()  //群聊名称
        fun quitGroup()  //退出群组
    }
}
