/*
 * Shows a QR code that links to a one-to-one or group chat, with the avatar, name and scan hint
 * above it, and lets the QR image be saved to the gallery or shared. toQRCodePage passes the
 * arguments, operateParams reads them, initView fills the header and, for groups, sets roomId from
 * the stored friend record, and initData builds the code. buildQRCode reads roomId, so it has to
 * run after initView. Saving and sharing both copy the QR ImageView into a bitmap, and first
 * request the storage permissions, or the media-images permission from API 33, when they are
 * missing.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentQrcodeBinding
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.permissions.PermissionInterceptor
import com.weltario.sxchatapp.utils.AppUtils
import com.weltario.sxchatapp.utils.FileUtils
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.utils.toStringValueFormat
import me.jessyan.autosize.utils.AutoSizeUtils
import java.io.File

class QRCodeFragment : BaseFragment<FragmentQrcodeBinding>() {
    private var mUserId: String = "" //单聊，或者群ID
    private var mInviteId: String = "" //邀请人ID
    private var mUserName: String = ""
    /**
     * Stays empty for one-to-one codes, where buildQRCode uses mUserId as the chat id instead.
     */
    var roomId = ""
    private var isGroup = false
    override fun getViewBinding(): FragmentQrcodeBinding =
        FragmentQrcodeBinding.inflate(layoutInflater)

    /**
     * Keys must match those written by toQRCodePage; a missing key leaves isGroup false and the
     * strings empty.
     */
    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            isGroup = it.getBoolean("isGroup", false)
            mUserId = it.getString("userId", "")
            mUserName = it.getString("user_name", "")
            mInviteId = it.getString("invite_id", "")
        }
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(
            toolbar = mBinding.toolbar.root,
            title = R.string.str_qrcode.toStringValue(),
            isShowBack = true,
            bgColor = R.color.transparent
        )
        if (!isGroup) {
            if (mUserId.isNotEmpty()) {
                // The avatar path is base/(id mod 10000)/id.jpg; for example userId "123456" with
                // base "B" gives "B/3456/123456.jpg". mUserId must parse as an Int here.
                val avatarUrl = SPUtils.getInstance().getString("avatarThumbHead") + File.separator +
                        (mUserId.toInt() % 10000) + File.separator + mUserId + ".jpg"
                LogUtils.d("avatar==>$avatarUrl")
                ImageUtils.loadAvatar(
                    requireContext(),
                    mUserId,
                    avatarUrl,
                    mBinding.ivAvatar
                )
            }
            //默认隐藏，群组再显示
            mBinding.tvGroupId.visibility = View.GONE
        } else {
            // The group is looked up in the friend table by the current user's id and mUserId, and
            // its roomId becomes the chat id encoded in the QR content.
            val friend =
                FriendDao.getInstance().getFriend(UserCache.getUserId(requireContext()), mUserId)
            roomId = friend.roomId
            ImageUtils.loadGroupAvatar(
                requireContext(),
                friend,
                mBinding.ivAvatar
            )
            mBinding.tvGroupId.text = "群ID：$roomId"
            mBinding.tvGroupId.visibility = View.VISIBLE
            // Tapping the group ID saves the QR image; any exception is logged and a short failure
            // toast is shown.
            mBinding.tvGroupId.safeClick {
                try {
                    goSave()
                } catch (e: Exception) {
                    LogUtils.e(e)
                    ToastUtils.showShort("保存失败")
                }
            }
        }
        mBinding.tvUserName.text = mUserName
        // Groups get a fixed hint, while users get a hint formatted with the app name.
        mBinding.tvScanTips.text =
            if (isGroup) R.string.str_qrcode_tips_group.toStringValue()
            else R.string.str_format_qrcode_tips.toStringValueFormat(
                R.string.app_name.toStringValue()
            )
    }

    override fun initData() {
        super.initData()
        buildQRCode()
    }

    /**
     * Content is website + "?action=…&chatId=…"; for example a group with roomId "r1" and invite
     * id "u9" gives "<website>?action=group&chatId=r1&inviteUserId=u9". The code is 200dp square
     * in pixels, and if createQRCode returns null the ImageView keeps its previous image.
     */
    private fun buildQRCode() {
        //业务逻辑： 扫码要跳转到对应的页面
        var content = UserCache.getWebsite() + "?action=" + (if (isGroup) "group" else "user") +
                "&chatId=" + (if (isGroup) roomId else mUserId)
        if (mInviteId.isNotEmpty()) {
            content += "&inviteUserId=$mInviteId"
        }
        val width = AutoSizeUtils.dp2px(requireContext(), 200f)
        val height = AutoSizeUtils.dp2px(requireContext(), 200f)
        val bitmap = AppUtils.createQRCode(content, width, height)
        if (bitmap != null) {
            mBinding.ivQrCode.setImageBitmap(bitmap)
        }
    }

    override fun initListener() {
        super.initListener()

        mBinding.llSave.safeClick {
            try {
                goSave()
            } catch (e: Exception) {
                LogUtils.e(e)
                ToastUtils.showShort("保存失败")
            }
        }
        mBinding.llShare.safeClick {
            // The same API-level switch picks both the permission list and the explanation text
            // shown by the interceptor.
            if (XXPermissions.isGranted(
                    requireContext(),
                    if (DeviceUtils.getSDKVersionCode() >= 33) permissonList13 else permissonList
                )
            ) {
                // Shares at once when all listed permissions are already held; otherwise sharing
                // happens only if the request ends with every permission granted.
                goBitmaps()
            } else {
                XXPermissions.with(requireContext())
                    .permission(if (DeviceUtils.getSDKVersionCode() >= 33) permissonList13 else permissonList)
                    .interceptor(
                        if (DeviceUtils.getSDKVersionCode() >= 33) PermissionInterceptor("我们获取文件读取权限，用于保存图片") else PermissionInterceptor(
                            "我们获取相相册权限，用于保存相片到相册"
                        )
                    )
                    .request { _, allGranted ->
                        if (allGranted) {
                            goBitmaps()
                        }
                    }
            }
        }
    }

    /**
     * Storage permissions checked below API 33.
     */
    private val permissonList: List<String> = listOf(
        Permission.READ_EXTERNAL_STORAGE,
        Permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * From API 33 this single media-images permission replaces the storage pair.
     */
    private val permissonList13: List<String> = listOf(
        Permission.READ_MEDIA_IMAGES
    )

    /**
     * Saves the current QR image with the flag true; when permissions are missing it requests them
     * and saves only if all are granted, so a denial does nothing.
     */
    internal fun goSave() {
        if (XXPermissions.isGranted(
                requireContext(),
                if (DeviceUtils.getSDKVersionCode() >= 33) permissonList13 else permissonList
            )
        ) {
            val bitmap = getBitmap(mBinding.ivQrCode)
            bitmap?.let {
                FileUtils.saveImageToGallery2(
                    requireContext(),
                    it,
                    true
                )
            }
        } else {
            XXPermissions.with(requireContext())
                .permission(if (DeviceUtils.getSDKVersionCode() >= 33) permissonList13 else permissonList)
                .interceptor(if (DeviceUtils.getSDKVersionCode() >= 33) PermissionInterceptor("我们获取文件读取权限，用于保存图片") else PermissionInterceptor("我们获取相册权限，用于保存相片到相册"))
                .request { _, allGranted ->
                    if (allGranted) {
                        // The bitmap is taken again inside the callback, after the request
                        // returns, from the ImageView as it is then.
                        val bitmap1 = getBitmap(mBinding.ivQrCode)
                        bitmap1?.let {
                            FileUtils.saveImageToGallery2(
                                requireContext(),
                                it,
                                true
                            )
                        }
                    }
                }
        }
    }

    internal fun goBitmaps() {
        val bitmap = getBitmap(mBinding.ivQrCode)
        bitmap?.let {
            // Unlike goSave this passes false, and the returned path decides whether a share
            // intent is built at all.
            val path =
                FileUtils.saveImageToGallery2(
                    requireContext(),
                    it,
                    false
                )  //保存分享需要先本地化
            // Nothing is shared when saving returned null or an empty path.
            if (!path.isNullOrEmpty()) {
                val uri: Uri?
                uri = try {
                    // From API 30 the URI comes from FileUtils.shareUri; before, the returned path
                    // is shared through the app's FileProvider.
                    if (DeviceUtils.getSDKVersionCode() >= 30) {
                        FileUtils.shareUri
                    } else {
                        FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileProvider", File(path))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.type = "image/*" //此处可发送多种文件
                // Assignment replaces all earlier flags, so NEW_TASK is added afterwards with
                // addFlags.
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val intent7 = Intent.createChooser(shareIntent, getString(R.string.toShare))
                val mResInfoList: List<ResolveInfo> =
                    activity!!.packageManager.queryIntentActivities(
                        intent7,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                // Every activity that resolves the chooser intent gets read and write grants on
                // the URI one by one.
                for (i in mResInfoList.indices) {
                    val packageName = mResInfoList[i].activityInfo.packageName
                    activity!!.grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }

                // Starts the chooser after the grants loop, so the listed apps already hold the
                // URI permissions when one is picked.
                startActivity(intent7)
            }
        }
    }

    /**
     * 保存二维码
     */
    private fun saveQrCode() {
        // Checks only READ_MEDIA_IMAGES, whatever the API level, and then goes through the same
        // share path as the share button.
        if (XXPermissions.isGranted(requireContext(), android.Manifest.permission.READ_MEDIA_IMAGES)) {
            goBitmaps()
        } else {
            XXPermissions.with(requireContext()).permission(android.Manifest.permission.READ_MEDIA_IMAGES)
                .interceptor(PermissionInterceptor("我们获取相册权限，用于保存相片到相册"))
                .request { _, allGranted ->
                    if (allGranted) {
                        goBitmaps()
                    }
                }
        }
    }

    /**
     * View组件显示的内容可以通过cache机制保存为bitmap
     */
    private fun getBitmap(v: View): Bitmap {
        // The drawing cache is built just for this snapshot and then released.
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache()
        // createBitmap copies the cache, so the returned bitmap stays valid after the cache is
        // destroyed on the next line.
        val bitmap = Bitmap.createBitmap(v.drawingCache)
        v.destroyDrawingCache()
        v.isDrawingCacheEnabled = false
        return bitmap
    }

    companion object {
        /**
         * Bundle keys match those read in operateParams; leaving inviteUserId at its empty default
         * means the QR content gets no inviteUserId parameter.
         */
        fun toQRCodePage(
            controller: NavController,
            isGroup: Boolean = false,
            userId: String,
            userName: String,
            inviteUserId: String = ""
        ) {
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putString("invite_id", inviteUserId)
            bundle.putBoolean("isGroup", isGroup)
            bundle.putString("user_name", userName)
            controller.navigate(R.id.action_to_user_code, bundle)
        }
    }
}
