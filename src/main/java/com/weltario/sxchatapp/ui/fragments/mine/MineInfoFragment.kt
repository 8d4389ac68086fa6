/*
 * Shows the signed-in user's profile as a list of editable rows and uploads a new avatar. initData
 * builds the rows from the locally stored user record. A row click goes to goAction, which picks a
 * popup by the row's position. Each confirmed edit sends a one-key map to
 * CommonViewModel.updateUserInfo. On success it updates the row, the shared `user` object and
 * UserDao, then posts `user` on the "userInfoUpdate" bus. The avatar goes through camera or album,
 * UploadHelper.uploadFile2 and viewModel.updateAvatar, and ends with a delayed image reload.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopupext.listener.TimePickerListener
import com.lxj.xpopupext.popup.TimePickerPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.BaseItem
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentMineInfoBinding
import com.weltario.sxchatapp.db.dao.UserAvatarDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.enums.ImageLoadType
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.SpaceItemDecoration
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.init
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.launch
import kotlin.math.abs

class MineInfoFragment:BaseFragment<FragmentMineInfoBinding>() {
    /**
     * Rows in the order initData adds them: 0 nickname, 1 account, 2 description, 3 sex, 4
     * birthday, 5 code, 6 phone. goAction switches on these indexes, so reordering rows here
     * changes which popup each row opens.
     */
    private val list: MutableList<BaseItem> by lazy {
        mutableListOf()
    }

    private val adapter:MineEditAdapter by lazy {
        MineEditAdapter()
    }

    private val viewModel: CommonViewModel by activityViewModels()

    /**
     * Looked up once, on first access, and then reused. Every edit mutates this same object before
     * saving it and posting it on the bus.
     */
    val user by lazy {
        UserDao.getInstance().getUserByUserId(UserCache.getUserId(requireContext()))
    }

    /**
     * Read from UserSp with an empty-string default. It serves as the owner id for the upload, the
     * key for the avatar update time and the id in the avatar path.
     */
    val mLoginUserId by lazy {
        UserSp.getInstance(requireContext()).getUserId("")
    }

    override fun getViewBinding(): FragmentMineInfoBinding{
        return FragmentMineInfoBinding.inflate(layoutInflater);
    }

    override fun initView() {
        super.initView()
        this.setStatusBarFull(mBinding.viewStatus)
        this.setToolBarStyle(mBinding.toolbar.root, toStringValue(R.string.user_info), true, bgColor = R.color.transparent)

        // Adds a 1 dp gap under each row; the false flag is passed to SpaceItemDecoration as it
        // stands.
        mBinding.rc.init(
            LinearLayoutManager(requireContext()),
            adapter
        ).addItemDecoration(SpaceItemDecoration(0, ConvertUtils.dp2px(1f), false))

    }

    override fun initListener() {
        super.initListener()
        // The adapter position is used directly as an index into `list` and as the case in
        // goAction.
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            goAction(position)
        }
        mBinding.ivAvatarUpdate.setOnClickListener {
            showPhotoChoose()
        }
    }


    private fun goAction(position: Int) {
        // This row object is changed in place on success, then redrawn through
        // notifyItemChanged(position).
        val item = list[position]
        when (position) {
            0 -> {//昵称
                XPopup.Builder(requireContext()).asInputConfirm(
                    toStringValue(R.string.edit_nickname),
                    "",
                    item.name,
                    {
                        // Input longer than 16 characters shows a toast and returns from the
                        // confirm lambda, so no request is sent.
                        if(it.length > 16){
                            showToast("最多输入16个字符")
                            return@asInputConfirm
                        }
                        val params = HashMap<String, Any>()
                        params["nickname"] = it
                        // The request runs in the view's lifecycle scope, so it is cancelled if
                        // the view is destroyed before it returns.
                        viewLifecycleOwner.lifecycleScope.launch {
                            val result = viewModel.updateUserInfo(params)
                            // Success order: row text, in-memory user, database, then the bus
                            // post, so listeners receive an already updated object. Nickname saves
                            // only the name through updateNickName, while the other rows save the
                            // whole user through updateByUser.
                            if(result.success){
                                item.content = it
                                adapter.notifyItemChanged(position)
                                user.nickName = it
                                UserDao.getInstance().updateNickName(user.userId,user.nickName)
                                LiveDataBus.getInstance().with("userInfoUpdate").postValue(user)
                                showToast("操作成功")
                                return@launch
                            }
                            // On failure only the server message is shown, and only when it is
                            // non-null; nothing local changes.
                            if(result.failure){
                                result.message?.let { it1 -> showToast(it1) }
                            }
                        }
                    }).show()
            }
            1 -> {//账号

                XPopup.Builder(requireContext()).asInputConfirm(
                    toStringValue(R.string.edit_account),
                    "",
                    item.name,
                    {
                        // Same 16-character limit as the nickname row.
                        if(it.length > 16){
                            showToast("最多输入16个字符")
                            return@asInputConfirm
                        }
                        val params = HashMap<String, Any>()
                        params["account"] = it
                        viewLifecycleOwner.lifecycleScope.launch {
                            val result = viewModel.updateUserInfo(params)
                            if(result.success){
                                item.content = it
                                adapter.notifyItemChanged(position)
                                user.account = it
                                UserDao.getInstance().updateByUser(user)
                                LiveDataBus.getInstance().with("userInfoUpdate").postValue(user)
                                showToast("操作成功")
                                return@launch
                            }
                            if(result.failure){
                                result.message?.let { it1 -> showToast(it1) }
                            }
                        }
                    }).show()
            }
            2 -> {//我的昵称
                XPopup.Builder(requireContext()).asInputConfirm(
                    toStringValue(R.string.edit_my_nick),
                    "",
                    item.name,
                    {
                        // Unlike rows 0 and 1, the description has no length check before it is
                        // sent.
                        val params = HashMap<String, Any>()
                        params["description"] = it
                        viewLifecycleOwner.lifecycleScope.launch {
                            val result = viewModel.updateUserInfo(params)
                            if(result.success){
                                item.content = it
                                adapter.notifyItemChanged(position)
                                user.description = it
                                UserDao.getInstance().updateByUser(user)
                                LiveDataBus.getInstance().with("userInfoUpdate").postValue(user)
                                showToast("操作成功")
                                return@launch
                            }
                            if(result.failure){
                                result.message?.let { it1 -> showToast(it1) }
                            }
                        }
                    }).show()
            }
            3 -> {//性别
                XPopup.Builder(requireContext())
                    .asBottomList(
                        toStringValue(R.string.edit_sex),
                        arrayOf(
                            "男",
                            "女"
                        ),
                        object : OnSelectListener {
                            override fun onSelect(position0: Int, text: String?) {
                                // Maps the label to a code: "女" is 2, "男" is 1 and anything else
                                // is 0. This is the reverse of the mapping initData uses to show
                                // 男, 女 or 未知.
                                var sex = 0
                                sex =
                                    if (text == "女") 2 else if (text == "男") 1 else 0
                                // A null label sends no request. The row shows the chosen label
                                // itself, not the code.
                                if(text != null){
                                    val params = HashMap<String, Any>()
                                    params["sex"] = sex
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        val result = viewModel.updateUserInfo(params)
                                        if(result.success){
                                            item.content = text
                                            adapter.notifyItemChanged(position)
                                            user.sex = sex
                                            UserDao.getInstance().updateByUser(user)
                                            LiveDataBus.getInstance().with("userInfoUpdate").postValue(user)
                                            showToast("操作成功")
                                            return@launch
                                        }
                                        if(result.failure){
                                            result.message?.let { it1 -> showToast(it1) }
                                        }
                                    }
                                }
                            }
                        })
                    .show()
            }
            4 -> {//生日
                val popup = TimePickerPopup(requireContext())
                    .setTimePickerListener(object :
                        TimePickerListener {
                        override fun onTimeConfirm(date: Date?, v: View?) {
                            if(date != null){
                                // Despite its name, this holds the date formatted by
                                // TimeUtils.s_format, which is used only as the row text. The
                                // server and the user record get date.time in milliseconds, which
                                // initData later shows as yyyy-MM-dd.
                                val milliseconds = TimeUtils.s_format.format(date)
                                val params = HashMap<String, Any>()
                                params["birthday"] = date.time
                                viewLifecycleOwner.lifecycleScope.launch {
                                    val result = viewModel.updateUserInfo(params)
                                    if(result.success){
                                        item.content = milliseconds
                                        adapter.notifyItemChanged(position)
                                        user.birthday = date.time
                                        UserDao.getInstance().updateByUser(user)
                                        LiveDataBus.getInstance().with("userInfoUpdate").postValue(user)
                                        showToast("操作成功")
                                        return@launch
                                    }
                                    if(result.failure){
                                        result.message?.let { it1 -> showToast(it1) }
                                    }
                                }
                            }
                        }

                        override fun onTimeChanged(date: Date?) {

                        }

                        override fun onCancel() {

                        }
                    })
                // TimePickerPopup is a custom popup, so it must be shown through asCustom.
                XPopup.Builder(requireContext()).asCustom(popup).show()
            }
            5->{
                // Opens the code screen for the user's own id with an empty invite_id and isGroup
                // false. The name is re-read from UserDao and falls back to "" when no record
                // exists.
                val userId = UserSp.getInstance(requireContext()).getUserId("")
                findNavController().navigate(R.id.action_to_user_code, bundleOf(
                    "userId" to userId,
                    "invite_id" to "",
                    "isGroup" to false,
                    "user_name" to (UserDao.getInstance().getUserByUserId(UserCache.getUserId(requireContext()))?.nickName ?: "")
                ))
            }

        }
    }

    private fun showPhotoChoose() {
        // Option 0 opens the camera and option 1 opens the album; any other position is ignored.
        XPopup.Builder(requireContext())
            .asBottomList(
                "", arrayOf(
                    "拍摄",
                    "相册"
                ), intArrayOf(), object : OnSelectListener {
                    override fun onSelect(position: Int, text: String?) {
                        when (position) {
                            0 -> {
                                showChooseCamara()
                            }
                            1 -> {
                                showChooseThumb()
                            }
                        }
                    }
                }).show()
    }

    private fun showChooseThumb() {
        // Cropping is on, and the cropped path (cutPath) is preferred over the real path. Only the
        // first picked item is uploaded, and an empty result does nothing. The trailing lambda is
        // the picker's failure callback.
        PictureHelper.openThumb(this, isCrop = true, call = {
            if (it.isNotEmpty()) {
                LogUtils.d( "准备上传头像" + it[0].getRealPath())
                UploadHelper.uploadFile2(viewLifecycleOwner, mLoginUserId, 1, it[0].cutPath ?: it[0].getRealPath(), fail = {
                    showToast("上传失败")
                }, success = { onAvatarUploadSuccess() })
            }
        }) {
            showToast("上传失败")
        }
    }

    private fun onAvatarUploadSuccess() {
        // Runs after the file upload succeeds and tells the server through updateAvatar. A failure
        // with AVATAR_IMAGE_ABNORMAL_CODE still refreshes the local avatar; its message is shown,
        // or "图片异常" when the message is blank. Other failures only show the message.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.updateAvatar()
            if (result.success) {
                showToast("上传成功")
                applyAvatarLocalUpdate()
                return@launch
            }
            if (result.failure && result.code == AVATAR_IMAGE_ABNORMAL_CODE) {
                showToast(result.message?.takeIf { it.isNotBlank() } ?: "图片异常")
                applyAvatarLocalUpdate()
                return@launch
            }
            if (result.failure) {
                result.message?.let { showToast(it) }
            }
        }
    }

    /**
     * 记录头像更新时间并刷新头像显示。
     */
    private fun applyAvatarLocalUpdate() {
        // The update time is saved before the delayed reload is scheduled, so the reload sees the
        // new time.
        UserAvatarDao.getInstance().saveUpdateTime(mLoginUserId)
        refreshAvatar()
    }

    private fun refreshAvatar(){
        // The reload runs 500 ms later on the view's queue. It is skipped when the fragment is
        // no longer attached at that point.
        mBinding.ivAvatar.postDelayed({
            if (!isAdded) return@postDelayed
            val iv = mBinding.ivAvatar
            val context: Context = requireContext()
            val userId = mLoginUserId
            val loadType: ImageLoadType = ImageLoadType.NET_WORK
            var headDir = ""
            // Read from the default SPUtils store. When it is empty, headDir stays "" and the path
            // begins with a bare separator.
            val thumb = SPUtils.getInstance().getString("avatarThumbHead")
            if(!thumb.isNullOrEmpty()){
                headDir = thumb
            }
            if(iv!=null){
                // Buckets avatars by the numeric id modulo 10000. For example, headDir "/h" and id
                // "123456" give "/h/3456/123456.jpg". Integer.parseInt needs a numeric id. Here it
                // runs outside any try, while the same computation in initData sits inside a try
                // that ignores exceptions.
                val path = headDir + File.separator +  Integer.parseInt(userId?:"0") % 10000 + File.separator + (userId?:"") + ".jpg"
                LogUtils.d("avatar==>$path")
                ImageUtils.loadAvatar(context, userId?:"",path , iv)
            }
        }, 500L)
    }

    private fun showChooseCamara() {
        // Same flow as showChooseThumb, but the image comes from the camera: crop, prefer cutPath,
        // upload only the first item, then onAvatarUploadSuccess.
        PictureHelper.openCamera(this, isCrop = true, onResult = {
            if (it.isNotEmpty()) {
                LogUtils.d( "准备上传头像" + it[0].getRealPath())
                UploadHelper.uploadFile2(viewLifecycleOwner, mLoginUserId, 1, it[0].cutPath ?: it[0].getRealPath(), fail = {
                    showToast("上传失败")
                }, success = { onAvatarUploadSuccess() })
            }
        }) {
            showToast("上传失败")
        }
    }


    override fun initData() {
        super.initData()
        // Everything below runs only when a user record exists. Otherwise `list` stays empty and
        // no avatar is loaded.
        user?.let {
            // Clearing before the rebuild keeps repeated initData calls from duplicating rows.
            if(list.isNotEmpty()){
                list.clear()
            }
            list.add(BaseItem(toStringValue(R.string.edit_nickname), it.nickName, R.drawable.ic_more_gray))
            list.add(BaseItem(toStringValue(R.string.edit_account), it.account, R.drawable.ic_more_gray))
            list.add(BaseItem(toStringValue(R.string.edit_my_nick),it.description ?: "", R.drawable.ic_more_gray))
            // Sex code 1 shows 男, 2 shows 女 and any other value shows 未知, matching the codes
            // written by the sex picker.
            list.add(BaseItem(toStringValue(R.string.edit_sex), if(it.sex == 1){
                "男"
            } else if ((it.sex == 2)){
                "女"
            }else{
                "未知"
            }, R.drawable.ic_more_gray))
            //生日
            val milliseconds: Long = if (abs(it.birthday).toString().length < 11) {
                // Values shorter than 11 digits are treated as seconds and scaled to milliseconds,
                // for example 946684800 becomes 946684800000. Values of 11 or more digits, such as
                // what the birthday picker saves from date.time, are used as they are. Zero
                // leaves the text empty.
                it.birthday * 1000
            } else {
                it.birthday
            }
            var text = ""
            if (milliseconds != 0L) {
                // SimpleDateFormat uses the device's default time zone, so the shown day depends
                // on where the device is.
                text = SimpleDateFormat("yyyy-MM-dd").format(Date(milliseconds))
            }
            list.add(BaseItem(toStringValue(R.string.edit_birthday), text, R.drawable.ic_more_gray))
            // The code row has no content of its own; tapping it navigates in goAction case 5. The
            // phone row at index 6 has no case in goAction, so tapping it does nothing.
            list.add(BaseItem(toStringValue(R.string.edit_code),"", R.drawable.ic_more_gray))
            list.add(BaseItem(toStringValue(R.string.edit_phone),it.telephone, -1))
            adapter.notifyDataSetChanged()
            // Any exception while building the avatar path or loading it is swallowed, so the list
            // below is still submitted.
            try {
                val iv = mBinding.ivAvatar
                val context: Context = requireContext()
                val userId = it.userId
                val loadType: ImageLoadType = ImageLoadType.NET_WORK
                var headDir = ""
                val thumb = SPUtils.getInstance().getString("avatarThumbHead")
                if(!thumb.isNullOrEmpty()){
                    headDir = thumb
                }
                if(iv!=null){
                    // Same path rule as refreshAvatar, but it uses the stored user's id instead of
                    // mLoginUserId.
                    val path = headDir + File.separator +  Integer.parseInt(userId?:"0") % 10000 + File.separator + (userId?:"") + ".jpg"
                    LogUtils.d("avatar==>$path")
                    ImageUtils.loadAvatar(context, userId?:"",path , iv)
                }
            }catch (e:Exception){

            }
            adapter.submitList(list)
        }
    }

    companion object {
        /**
         * Result code from updateAvatar that onAvatarUploadSuccess handles like a success for
         * local display: it still saves the update time and reloads the avatar.
         */
        private const val AVATAR_IMAGE_ABNORMAL_CODE = 1040322
    }

}
