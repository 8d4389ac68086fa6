/*
 * Shows a management screen for one group room and lets the user change its settings, avatar, name
 * and message expiry, buy more room capacity, or disband it. The room comes serialized in the
 * navigation arguments. It is drawn at once, then replaced by a fresh copy from
 * chatViewModel.getRoomInfo. Setting changes go through updateSetting, which patches the screen
 * and local Friend rows and, for most keys, reloads the room. An avatar change picks or shoots a
 * cropped picture, uploads it, tells the server and then reloads the local image. A capacity
 * purchase runs goods list, choice, pay type, order, then Alipay or WeChat, and both payment paths
 * report back through the "roomExpansion" bus key.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.PayResult
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.broadcast.MsgBroadcast
import com.weltario.sxchatapp.broadcast.MucgroupUpdateUtil
import com.weltario.sxchatapp.databinding.FragmentGroupManagerBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.MsgRoamTaskDao
import com.weltario.sxchatapp.db.dao.RoomMemberDao
import com.weltario.sxchatapp.db.dao.UserAvatarDao
import com.weltario.sxchatapp.dialog.PayChooseDialog
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.wxapi.OnSuccessAndErrorListener
import com.weltario.sxchatapp.wxapi.WechatPayModel
import com.weltario.sxchatapp.wxapi.WechatPayTools
import kotlinx.coroutines.launch

class GroupManagerFragment : BaseFragment<FragmentGroupManagerBinding>() {
    /**
     * Stays null until operateParams finds a room in the arguments. Room-dependent actions check
     * it first. loadData swaps in the server copy once getRoomInfo succeeds.
     */
    private var mRoom: MucRoom? = null
    /**
     * Role passed in through toManagerPage. Only the value 1 makes the manager entry visible in
     * updateUI, and the value is passed unchanged to ManagerListFragment.
     */
    private var mRole = 0

    private val chatViewModel : ChatViewModel by activityViewModels()
    /**
     * Kept so the "roomExpansion" observer can dismiss the dialog once a payment reports success.
     */
    var payChooseDialog : PayChooseDialog? = null
    private val viewModel: CommonViewModel by viewModels()
    /**
     * Index into expansionList chosen in the expansion popup. showChooseTypeDialog and goBuy both
     * read expansionList at this index, so the list must be filled and the choice made before
     * either runs.
     */
    var expansionPosition = 0
    /**
     * Cleared and refilled from the goods response each time the list loads, so it matches the
     * rows of the last popup shown.
     */
    val expansionList by lazy {
        mutableListOf<VipGood>()
    }

    val expansionObserver: LiveDataWrapper<String> by lazy {
        LiveDataBus.getInstance().with("roomExpansion", String::class.java)
    }

    /**
     * Looked up on first read and then cached, so it keeps the room id present at that moment. It
     * must not be read before operateParams has set mRoom, or the lookup runs with an empty id.
     * Later swaps of mRoom do not refresh it.
     */
    val mFriend: Friend by lazy {
        FriendDao.getInstance().getMucFriendByRoomId(UserSp.getInstance(requireContext()).getUserId(""),mRoom?.id?: "")
    }

    companion object {
        /**
         * Result code from updateRoomAvatar after which the local avatar is still refreshed, as on
         * success.
         */
        private const val AVATAR_IMAGE_ABNORMAL_CODE = 1_040_322
        private const val ROOM_KEY = "room"

        /**
         * Stores the room under ROOM_KEY and the role under "role", the same keys operateParams
         * reads back.
         */
        fun toManagerPage(controller : NavController,room : MucRoom,role : Int){
            controller.navigate(R.id.action_groupSettingFragment_to_groupManagerFragment, Bundle().apply {
                putSerializable(ROOM_KEY, room)
                putInt("role", role)
            })
        }
    }

    override fun operateParams() {
        super.operateParams()
        arguments?.let { bundle->
            bundle.getSerializable(ROOM_KEY)?.let {
                mRoom = it as MucRoom
            }
            mRole =  bundle.getInt("role",0)
        }
    }

    override fun getViewBinding(): FragmentGroupManagerBinding {
        return FragmentGroupManagerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus, isDarkFont = false)
        setToolBarStyle(mBinding.toolbar.toolbar,toStringValue(R.string.str_group_manager),true,bgColor = R.color.transparent,isShowRightIv = true,rightRes = R.drawable.ic_chat_more)

        // Draws the room from the arguments at once. loadData redraws later with the server copy.
        mRoom?.let {
            updateUI(it)
        }
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    /**
     * A failed getRoomInfo call, or one with no data, leaves the earlier room on screen.
     */
    private fun loadData() {
        mRoom?.let {
            viewLifecycleOwner.lifecycleScope.launch {
                val result = chatViewModel.getRoomInfo(it.id)
                if (result.success){
                    result.data?.let {  room->
                        mRoom = room
                        updateUI(room)
                    }
                }
            }
        }
    }

    /**
     * Every flag except talkTime counts as on only for the exact value 1. talkTime counts as on
     * for any positive value, such as a mute-until time set by the all-muted switch.
     */
    private fun updateUI(mucRoom: MucRoom) {
        mBinding.stManager.isVisible = mRole == 1
        mBinding.sivAllBaned.setButtonChecked(mucRoom.talkTime > 0)
        mBinding.sivJoinIdentify.setButtonChecked(mucRoom.isNeedVerify == 1)
        mBinding.sivAllowUpload.setButtonChecked(mucRoom.allowUploadFile == 1)
        mBinding.sivAllEdit.setButtonChecked(mucRoom.allowModifyCard == 1)
        mBinding.sivShowLogcat.setButtonChecked(mucRoom.isAttritionNotice == 1)
        mBinding.sivAllowChat.setButtonChecked(mucRoom.allowSendCard == 1)
        mBinding.stMessageExpire.setRightContent(expireTime(mucRoom.chatRecordTimeOut))
        mBinding.stRoomName.setRightContent(mucRoom.name)
        ImageUtils.loadGroupAvatar(requireContext(),mFriend,mBinding.ivAvatar)
    }

     /**
      * Turns a day count into a label by exact matches: 0.0 and -1.0 mean never, 0.04 one hour,
      * 1.0 a day, 7.0 a week, 30.0 a month and 90.0 a season. Any other value, such as 365.0 or
      * 2.0, shows one year. getOutTime produces these same values, so choosing one week sends 7.0,
      * and 7.0 shows one week again.
      */
     fun expireTime(outTime : Double) : String{
        return when {
            outTime == 0.0 || outTime == -1.0 -> {
               toStringValue(R.string.never_no)
            }
            outTime == 0.04 -> {
               toStringValue(R.string.one_hour)
            }
            outTime == 1.0 -> {
               toStringValue(R.string.one_day)
            }
            outTime == 7.0 -> {
               toStringValue(R.string.one_week)
            }
            outTime == 30.0 -> {
               toStringValue(R.string.one_month)
            }
            outTime == 90.0 -> {
               toStringValue(R.string.one_season)
            }
            else -> {
               toStringValue(R.string.one_year)
            }
        }
    }

    /**
     * Sends one setting to the server. If neither success nor failure is set, nothing happens. For
     * chatRecordTimeOut the value must be a Double, and for roomName a String, because both are
     * cast below.
     */
    private fun updateSetting(key: String, value: Any) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = chatViewModel.updateRoomSetting(mRoom?.id ?: "",key,value)
            if (result.success || result.failure){
                if (result.success){
                    if (key == "chatRecordTimeOut"){
                        // The label is updated in place instead of reloading, and the room's
                        // Friend row gets the new timeout.
                        mBinding.stMessageExpire.setRightContent(expireTime(value as Double))
                        FriendDao.getInstance().updateChatRecordTimeOut(mRoom?.id,value)
                    }else{
                        // The new name is also written as the local Friend nickname and posted on
                        // "friendNameUpDate", so other observers of that key get the name.
                        if (key == "roomName"){
                            FriendDao.getInstance().updateNickName(UserSp.getInstance(requireContext()).getUserId(""),mRoom?.id,value as String)
                            LiveDataBus.getInstance().with("friendNameUpDate").postValue(value)
                            mBinding.stRoomName.setRightContent(value)
                        }
                        // Every other key reloads the room from the server, so the switches are
                        // redrawn from the saved state.
                        initData()
                    }
                }else{
                    result.message?.let { showToast(it) }
                }
            }
        }
    }

    private fun showPhotoChoose(){
        // Position 0 opens the camera and position 1 opens the album.
        XPopup.Builder(requireContext()).asBottomList("", arrayOf("拍摄", "相册"), intArrayOf()) { position, _ ->
            when (position) {
                0 -> {
                    showChooseCamara()
                }
                1 -> {
                    showChooseThumb()
                }
            }
        }.show()
    }

    private fun showChooseThumb(){
        PictureHelper.openThumb(this,true,{
            if (it.isNotEmpty()) {
                // The album path uploads the cropped file, as does the camera path below.
                var img = it[0].cutPath
                LogUtils.d("准备上传头像" + it[0].realPath + "  " + it[0].cutPath )
                // Uploads under the room's jid, or an empty id when no room is loaded. The room
                // record on the server changes only later, when the success callback calls
                // onGroupAvatarUploadSuccess.
                UploadHelper.uploadFile2(viewLifecycleOwner,
                    mRoom?.jid ?: "",
                    3,
                    img, true,
                    {

                    }, {
                        showToast("上传成功")
                        onGroupAvatarUploadSuccess()

                    })
            }
        }, {})
    }

    /**
     * Tells the server the room avatar changed after the file upload. The checks run in order.
     * Success refreshes the avatar locally. A result with AVATAR_IMAGE_ABNORMAL_CODE shows its
     * message, or a fallback text when the message is blank, and still refreshes. Any other
     * failure only shows the message.
     */
    private fun onGroupAvatarUploadSuccess() {
        val roomId = mRoom?.id ?: return

        viewLifecycleOwner.lifecycleScope.launch {
            val result = chatViewModel.updateRoomAvatar(roomId)

            if (result.success || result.failure) {
                when {
                    result.success -> {
                        showToast("上传成功")
                        applyGroupAvatarLocalUpdate()
                    }

                    result.code == AVATAR_IMAGE_ABNORMAL_CODE -> {
                        showToast(result.message?.ifBlank { null } ?: "图片异常")
                        applyGroupAvatarLocalUpdate()
                    }

                    result.failure -> {
                        result.message?.let { showToast(it) }
                    }
                }
            }
        }
    }

    /**
     * Records an update time under the room friend's user id, then reloads the image.
     */
    private fun applyGroupAvatarLocalUpdate() {
        UserAvatarDao.getInstance().saveUpdateTime(mFriend.getUserId())
        refreshAvatar()
    }

    private fun refreshAvatar(){
        // Reloads after 500 ms. The isAdded check keeps requireContext from throwing if the
        // fragment was detached during the wait.
        mBinding.ivAvatar.postDelayed({
            if (!isAdded) return@postDelayed
            ImageUtils.loadGroupAvatar(requireContext(), mFriend, mBinding.ivAvatar)
        }, 500)
    }

    private fun showChooseCamara(){
        // Follows the same cropped-file upload and server update as the album path.
        PictureHelper.openCamera(this, isCrop = true, onResult = {
            if (it.isNotEmpty()) {
                LogUtils.d("准备上传头像" + it[0].realPath + "  " + it[0].cutPath)
                UploadHelper.uploadFile2(viewLifecycleOwner,
                    mRoom?.jid ?: "",
                    3,
                    it[0].cutPath, true,
                    {

                    }, {
                        showToast("上传成功")
                        onGroupAvatarUploadSuccess()
                    })
            }
        }, onCancel = {})
    }

    override fun initListener() {
        super.initListener()
        mBinding.stManager.safeClick {
            mRoom?.let {
                ManagerListFragment.toManagerListPage(findNavController(),it,mRole)
            }
        }

        // Starts the purchase chain: goods list, popup, pay type dialog, order, payment.
        mBinding.stRoomExpansion.safeClick {
            getExpansionList()
        }

        mBinding.stRoomAvatar.safeClick {
            showPhotoChoose()
        }

        mBinding.stBannedList.safeClick {
            mRoom?.let {
                BanedListFragment.toManagerListPage(findNavController(),it)
            }
        }

        mBinding.stMessageExpire.safeClick {
            showChooseExpireTime()
        }

        // The isPressed check lets only user presses through, so a switch changed from code while
        // the button is not pressed sends no request. When on, talkTime is the current time plus
        // 15 * 86400 = 1,296,000, sent as a string. When off, "0" is sent.
        mBinding.sivAllBaned.setSwitchListener { button, isChecked ->
            if (!button.isPressed) return@setSwitchListener
            // mute everyone for 15 days from now
            updateSetting("talkTime",if (isChecked) (TimeUtils.sk_time_current_time() + 15 * 86400).toString() else "0")
        }

        // This and the following switches send 1 when checked and 0 otherwise, matching the == 1
        // checks in updateUI.
        mBinding.sivAllowUpload.setSwitchListener { button, isChecked ->
            if (!button.isPressed) return@setSwitchListener
            updateSetting("allowUploadFile",if (isChecked) 1 else 0)
        }

        mBinding.sivAllowChat.setSwitchListener { button, isChecked ->
            if (!button.isPressed) return@setSwitchListener
            updateSetting("allowSendCard",if (isChecked) 1 else 0)
        }

        mBinding.sivJoinIdentify.setSwitchListener { button, isChecked ->
            if (!button.isPressed) return@setSwitchListener
            updateSetting("isNeedVerify",if (isChecked) 1 else 0)
        }

        mBinding.sivAllEdit.setSwitchListener { button, isChecked ->
            if (!button.isPressed) return@setSwitchListener
            updateSetting("allowModifyCard",if (isChecked) 1 else 0)
        }

        mBinding.sivShowLogcat.setSwitchListener { button, isChecked ->
            if (!button.isPressed) return@setSwitchListener
            updateSetting("isAttritionNotice",if (isChecked) 1 else 0)
        }

        // Disbanding runs only after the confirm dialog. An empty id is passed when no room is
        // loaded.
        mBinding.btnQuite.safeClick {
            showDeleteLogcat {
                deleteRoom(mRoom?.id ?: "")
            }
        }

        mBinding.stRoomName.safeClick {
            showUpdateRoomName()
        }

        // Bound to the view's lifecycle. An empty string means the payment
        // succeeded and closes the pay dialog. Any other text is shown as an error. Both payment
        // paths post to this key.
        expansionObserver.observe(viewLifecycleOwner){
            // A null value takes the same branch as the empty string.
            if (it != null && it.isNotEmpty()){
                showToast(it)
            }else{
                showToast("操作成功")
                payChooseDialog?.dismiss()
            }
        }
    }

    /**
     * Runs in the fragment's lifecycleScope, not the view's. Only a successful, non-empty list
     * fills expansionList and opens the popup. An empty list shows a not-open notice, and a
     * failure shows nothing.
     */
    private fun getExpansionList() {
        lifecycleScope.launch {
            val res = viewModel.getVipGoods(1)
            if (res.success || res.failure){
                if (res.success){
                    if (!res.data.isNullOrEmpty()){
                        if (expansionList.isNotEmpty()){
                            expansionList.clear()
                        }
                        expansionList.addAll(res.data!!)
                        showExpansionPop(res.data!!)
                    }else{
                        showToast("暂时未开放")
                    }
                }
            }
        }
    }

    private fun showExpansionPop(data: List<VipGood>) {
        val list = mutableListOf<String>()
        data.forEach {
            // Each row shows the description followed by the price. The rows are in the same order
            // as expansionList, so the tapped position indexes both.
            list.add("${it.describe} (¥${it.aPrice})")
        }
        XPopup.Builder(requireContext()).asCenterList("群组扩容",list.toTypedArray(),
            OnSelectListener{ position, _ ->
                expansionPosition = position
                showChooseTypeDialog()
            }).show()
    }

    private fun showChooseTypeDialog() {
        // The dialog gets the chosen good's price, and its callback passes the selected pay type
        // to goBuy.
        payChooseDialog = PayChooseDialog(requireContext()).showDialog(expansionList[expansionPosition].aPrice){
            goBuy(it)
        }
    }

    private fun goBuy(payType: Int) {
        val cur = expansionList[expansionPosition]
        lifecycleScope.launch {
            // Orders the good at expansionPosition for this room id. The remaining literal
            // arguments are passed as they stand.
            val result = viewModel.vipBuy(
                cur.aPrice,cur.goodsNum,mRoom?.id ?: "",1,1,cur.id,payType,1
            )
            if (result.success || result.failure){
                if (result.success){
                    // A missing payInfo becomes an empty string. Pay type 1 goes to goPay, and any
                    // other value goes to goPayWechat.
                    val payInfo = result.data?.payInfo ?: ""
                    if (payType == 1){
                        goPay(payInfo)
                    }else{
                        goPayWechat(payInfo)
                    }
                }else{
                    result.message?.let { showToast(it) }
                }
            }
        }
    }

    private fun goPayWechat(s: String) {
        LogUtils.d("微信支付统一下单--->$s")
        // The JSON is parsed into WechatPayModel only to read its appid. The raw string is passed
        // on unchanged.
        val wx = GsonUtils.fromJson( s, WechatPayModel::class.java)
        WechatPayTools.doWXPay(requireContext(),wx.appid, s, object :
            OnSuccessAndErrorListener {
            override fun onSuccess(result: String?) {
                LiveDataBus.getInstance().with("roomExpansion").postValue("")
            }

            override fun onError(error: String?) {
                LiveDataBus.getInstance().with("roomExpansion").postValue(error?:"")
            }
        })
    }

    private fun goPay(payInfo: String) {
        // The Alipay SDK's payV2 blocks until the payment ends, so this runnable runs on its own
        // Thread. Status "9000" posts an empty string, which the observer reads as success. Any
        // other status posts the result text to be shown.
        val alipayRunnable = Runnable {
            val alipay = PayTask(requireActivity())
            val result = alipay.payV2(payInfo, true)
            LogUtils.d(result.toString())
            val payResult = PayResult(result)
            val resultStatus = payResult.resultStatus
            if (resultStatus == "9000") {
                //成功
                LiveDataBus.getInstance().with("roomExpansion").postValue("")
            } else {
                LiveDataBus.getInstance().with("roomExpansion").postValue(payResult.result)
            }
        }

        val payThread = Thread(alipayRunnable)
        payThread.start()
    }

    private fun showUpdateRoomName(){
        // Null or empty input shows an input error. More than 32 characters is rejected, so 32
        // characters pass and 33 do not. Otherwise the name goes to updateSetting as roomName.
        XPopup.Builder(requireContext()).asInputConfirm("修改群名","","","请输入群组名称"){
            if (!it.isNullOrEmpty()){
                if (it.length > 32){
                    showToast("群组名称不能超过32个字符")
                }else{
                    updateSetting("roomName",it)
                }
            }else{
                showToast("群组名称输入有误")
            }
        }.show()
    }

    private fun showChooseExpireTime(){
        // The order matches getOutTime's branches. The popup hands back the tapped text rather
        // than a position.
        val list = arrayOf(
            toStringValue(R.string.never_no),
            toStringValue(R.string.one_hour),
            toStringValue(R.string.one_day),
            toStringValue(R.string.one_week),
            toStringValue(R.string.one_month),
            toStringValue(R.string.one_season),
            toStringValue(R.string.one_year),
        )
        XPopup.Builder(requireContext()).asCenterList("",list) { _, text ->
            updateSetting("chatRecordTimeOut",getOutTime(text!!))
        }.show()
    }

    /**
     * Maps a label back to days by comparing it with the same string resources. Never becomes
     * -1.0, which expireTime also shows as never, and any unmatched text falls through to 365.0.
     */
    private fun getOutTime(text : String): Double {
        return when {
            text == toStringValue(R.string.never_no) -> {
                -1.0
            } text == toStringValue(R.string.one_hour) -> {
                0.04
            } text == toStringValue(R.string.one_day) -> {
                1.0
            } text == toStringValue(R.string.one_week) -> {
                7.0
            } text == toStringValue(R.string.one_month) -> {
                30.0
            } text == toStringValue(R.string.one_season) -> {
                90.0
            } else -> {
                365.0
            }
        }
    }

    /** 解散前确认，确认后才执行 [onConfirm] */
    private fun showDeleteLogcat(onConfirm: () -> Unit) {
        XPopup.Builder(requireContext()).asConfirm("解散群组", "确定解散该群组吗？", { onConfirm() }, null).show()
    }

    /**
     * On success, local cleanup runs first. Then the back stack pops up to chatFragment inclusive,
     * which removes the chat screen as well.
     */
    private fun deleteRoom(roomId : String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = chatViewModel.deleteRoom(roomId)
            if (result.success || result.failure){
                if (result.success){
                    deleteFriend()
                    findNavController().popBackStack(R.id.chatFragment,true)
                }else{
                    result.message?.let { showToast(it) }
                }
            }
        }
    }

    /**
     * Looks the room friend up again instead of using the cached mFriend property.
     */
    private fun deleteFriend(){
        val localUserId = UserSp.getInstance(requireContext())
            .getUserId("")

        val mFriend = FriendDao.getInstance()
            .getMucFriendByRoomId(
                localUserId,
                mRoom?.id ?: ""
            )

        // Picks the id in order: the friend's userId if it is not blank, else the room jid if it
        // is not blank, else no local cleanup at all. With no friend and a jid of "abc", "abc" is
        // used for every delete below.
        val roomUserId = mFriend?.userId?.takeIf { it.isNotBlank() }
            ?: mRoom?.jid?.takeIf { it.isNotBlank() }
            ?: return

        // Removes the friend row, message table, member table and roam tasks for that id. Then it
        // sends the count-reset and UI-update broadcasts and leaves the chat through CoreManager.
        FriendDao.getInstance()
            .deleteFriend(
                localUserId,
                roomUserId
            )

        ChatMessageDao.getInstance()
            .deleteMessageTable(
                localUserId,
                roomUserId
            )

        RoomMemberDao.getInstance()
            .deleteRoomMemberTable(
                roomUserId
            )

        MsgRoamTaskDao.getInstance()
            .deleteFriendMsgRoamTaskList(
                localUserId,
                roomUserId
            )

        MsgBroadcast.broadcastMsgNumReset(
            requireContext()
        )

        MsgBroadcast.broadcastMsgUiUpdate(
            requireContext()
        )

        MucgroupUpdateUtil.broadcastUpdateUi(
            requireContext()
        )
        CoreManager.getInstance(requireContext()).exitMucChat(roomUserId)
    }

}
